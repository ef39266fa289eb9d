package com.evvevik.vlib.core.util.wrapped;

import com.evvevik.vlib.core.obj.block.base.color.IColorProviderBlock;
import com.evvevik.vlib.core.obj.item.base.color.IColorProviderItem;
import com.evvevik.vlib.core.ui.client.screen.util.GuiSizableBox;
import com.evvevik.vlib.core.ui.client.screen.util.GuiTexture;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.ThemeRegistryClient;
import com.evvevik.vlib.core.ui.theme.common.ThemeID;
import com.evvevik.vlib.core.ui.theme.common.ThemeRegistry;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.modloader.events.ForgeRegEventsClient;
import com.evvevik.vlib.module.registry.IMCRegistryClient;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class VLRegistryClient extends VLRegistry
implements IMCRegistryClient
{

	/** Registry: For client only. */
	protected final ThemeRegistryClient THEME_REGISTRY;
	/** Registry: For client only. Replicate ForgeRegEventsClient, same functions, less casting elsewhere in code. */
	protected final IMCRegistryClient REG_CLIENT;

	public VLRegistryClient(ThemeRegistryClient reg)
	{
		// REG is created as a ForgeRegEventsClient, so the cast below always succeeds.
		super(new ForgeRegEventsClient());
		THEME_REGISTRY = reg;
		REG_CLIENT = (ForgeRegEventsClient) REG;
		// Registers REG on the mod event bus so it receives mod events. Each construction
		// registers another instance.
		FMLJavaModLoadingContext.get().getModEventBus().register(REG);
	}

	/**
	 * Calls {@link VLRegistryClient#VLRegistryClient(ThemeRegistryClient)} with
	 * {@code ThemeRegistryClient}'s instance pre-set by default.
	 */
	public VLRegistryClient()
	{
		// Uses the shared ThemeRegistryClient instance.
		this(ThemeRegistryClient.getInstance());
	}


	/*====================================
	 * CLIENT-ONLY METHODS
	 *===================================*/

	public <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void registerScreenFactory(MenuType<? extends M> containerType, MenuScreens.ScreenConstructor<M, U> screenFactory)
	{
		// Registration is global and static. This instance does not keep the factory.
		MenuScreens.m_96206_(containerType, screenFactory);
	}

	/**
	 * Registers a texture using the given values.
	 */
	public void registerTexture(ThemeID themeID, AssetID id, GuiTexture texture)
	{
		THEME_REGISTRY.registerTexture(themeID, id, texture);
	}


	/**
	 * Registers a color using the given values.
	 */
	public void registerColor(ThemeID themeID, AssetID id, Color4 color)
	{
		THEME_REGISTRY.registerColor(themeID, id, color);
	}


	/**
	 * Registers a sizable box using the given values.
	 */
	public void registerSizableBox(ThemeID themeID, AssetID id, GuiSizableBox sizableBox)
	{
		THEME_REGISTRY.registerSizableBox(themeID, id, sizableBox);
	}


	@Override
	public void registerBlockColor(Block block)
	{
		// Null is ignored here, while registerBlock throws on null.
		if (block == null) return;
		REG_CLIENT.registerBlockColor(block);
	}

	@Override
	public void registerItemColor(Item item)
	{
		if (item == null) return;
		REG_CLIENT.registerItemColor(item);
	}


	/*====================================
	* GENERAL FUNCTIONS
	*===================================*/

	/** 
	 * Registers the block and, if it provides a color, its block color.
	 */
	@Override
	public void registerBlock(@NotNull Block block)
	{
		// Super runs first, so a null block throws before any color is registered. The block's
		// item is already registered by then, and colored through registerItem.
		super.registerBlock(block);
		// check for vlib-specific functional overrides.
		if (block instanceof IColorProviderBlock){ registerBlockColor(block); }
	}

	/** 
	 * Registers the item and, if it provides a color, its item color.
	 */
	@Override
	public void registerItem(@NotNull Item item)
	{
		// Super runs first, so a null item throws and color is registered only for an item that
		// was registered.
		super.registerItem(item);
		// check for vlib-specific functional overrides.
		if (item instanceof IColorProviderItem){ registerItemColor(item); }		
	}
	
	@Override
	public ThemeRegistry getThemeRegistry()
	{
		return THEME_REGISTRY;
	}

	@Override
	public void setRenderType(Block block, RenderType... renderTypes){
		// Not null-checked; the arguments are forwarded as is.
		REG_CLIENT.setRenderType(block, renderTypes);
	}

	@Override
	public void setRenderType(Fluid fluid, RenderType renderTypes){
		REG_CLIENT.setRenderType(fluid, renderTypes);
	}

}
