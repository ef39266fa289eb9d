/*
 * Wraps the IMCRegistry passed to the constructor and forwards each registration to it, throwing a
 * RuntimeException first when the entry is null. Registering a block also registers an item for
 * it, chosen from what the block implements. Items that carry properties are added to their tab
 * right after being forwarded. Themes go to whatever registry a subclass returns from
 * getThemeRegistry. The static helpers turn a VLID into tag keys for blocks, fluids, items and
 * entity types.
 */
package com.evvevik.vlib.core.util.wrapped;

import com.evvevik.vlib.core.obj.block.base.IProvideBlockProps;
import com.evvevik.vlib.core.obj.block.base.IProvideCustomItemBlock;
import com.evvevik.vlib.core.obj.item.VLBlockItem;
import com.evvevik.vlib.core.obj.item.base.IProvideItemProps;
import com.evvevik.vlib.core.ui.theme.common.ThemeID;
import com.evvevik.vlib.core.ui.theme.common.ThemeRegistry;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.module.registry.IMCRegistry;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidType;

/**
 * Responsible for Registry of all content.
 * Null-checks entries and forwards them to the wrapped registry.
 */
public abstract class VLRegistry implements IMCRegistry
{

	/**  Registry: For server and common use. */
	protected final IMCRegistry REG;


	public VLRegistry(IMCRegistry reg)
	{
		// The delegate that receives every non-null entry; the client and server subclasses pass
		// in their own event handler and cast this field back to that concrete type.
		REG = reg;
	}


	/*====================================
	* GENERAL FUNCTIONS
	*===================================*/

	@Override
	public void registerBlock(@NotNull Block block)
	{
		// The null check runs before anything is forwarded, so a null block never reaches the
		// delegate or causes a block item to be made.
		if (block == null)
		{
			throw new RuntimeException("Tried registering null block");
		}
		// The block is forwarded before its item is built, so the delegate sees the block first.
		REG.registerBlock(block);

		// if the block wants to provide a custom block item, defer the creation to it.
		if (block instanceof IProvideCustomItemBlock provide)
		{
			// This goes through the overridable registerItem, so subclass additions such as item
			// colors on the client also apply to this block item.
			registerItem(provide.getCustomBlockItem(block));
		}
		else
		{
			// if the block provides props for the block item,
			// i.e. overriding default item block props,
			// make use of them here.
			BlockItem bi;
			// A block that supplies its own props gets a VLBlockItem built with them, which
			// replaces the default Item.Properties.
			if (block instanceof IProvideBlockProps ipp)
			{
				bi = new VLBlockItem(block, ipp.getBlockProps());
			}
			else
			{
				// The new item gets the same manual name as its block; if the block has none,
				// given returns null, and RegistryNames.of then falls back to the Forge registry
				// lookup for the item.
				bi = RegistryNames.name(new BlockItem(block, new Item.Properties()), RegistryNames.given(block));
			}
			// Registered through registerItem, so tab placement and subclass hooks apply here as
			// well.
			registerItem(bi);
		}
	}

	@Override
	public void registerTileType(@NotNull BlockEntityType<?> tile)
	{
		if (tile == null)
		{
			throw new RuntimeException("Tried registering null TileType");
		}
		REG.registerTileType(tile);
	}

	@Override
	public void registerItem(@NotNull Item item)
	{
		if (item == null)
		{
			throw new RuntimeException("Tried registering null Item");
		}
		REG.registerItem(item);

		// Only items that implement IProvideItemProps and return non-null properties are added to
		// a tab; all other items are only forwarded.
		if (item instanceof IProvideItemProps ipp && ipp.getProperties() != null)
		{
			ipp.getProperties().addToTab(item);
		}
	}

	@Override
	public void registerFluid(@NotNull Fluid fluid)
	{
		if (fluid == null)
		{
			throw new RuntimeException("Tried registering null Fluid");
		}
		REG.registerFluid(fluid);
	}

	@Override
	public void registerFluidType(@NotNull FluidType type)
	{
		if (type == null)
		{
			throw new RuntimeException("Tried registering null FluidType");
		}
		REG.registerFluidType(type);
	}

	@Override
	public void registerEntityType(@NotNull EntityType<?> entity)
	{
		if (entity == null)
		{
			throw new RuntimeException("Tried registering null EntityType");
		}
		REG.registerEntityType(entity);
	}

	@Override
	public void registerPotion(@NotNull Potion potion)
	{
		if (potion == null)
		{
			throw new RuntimeException("Tried registering null Potion");
		}
		REG.registerPotion(potion);
	}

	@Override
	public void registerEffect(@NotNull MobEffect effect)
	{
		if (effect == null)
		{
			throw new RuntimeException("Tried registering null Effect");
		}
		REG.registerEffect(effect);
	}

	@Override
	public void registerEnchantment(@NotNull Enchantment enchant)
	{
		if (enchant == null)
		{
			throw new RuntimeException("Tried registering null Enchantment");
		}
		REG.registerEnchantment(enchant);
	}

	@Override
	public void registerContainerType(@NotNull MenuType<?> container)
	{
		if (container == null)
		{
			throw new RuntimeException("Tried registering null ContainerType");
		}
		REG.registerContainerType(container);
	}

	@Override
	public void registerRecipeType(@NotNull RecipeType<?> recipeType)
	{
		if (recipeType == null)
		{
			throw new RuntimeException("Tried registering null IRecipeType");
		}
		REG.registerRecipeType(recipeType);
	}	

	@Override
	public void registerReloadListener(@NotNull PreparableReloadListener listener)
	{
		if (listener == null)
		{
			throw new RuntimeException("Tried registering null IReloadListener");
		}
		REG.registerReloadListener(listener);
	}

	
	/**
	 * Unlike the overrides above, this does not go to the delegate but to the subclass's theme
	 * registry.
	 */
	public void registerTheme(ThemeID themeID)
	{
		if (themeID == null)
		{
			throw new RuntimeException("Tried creating theme with id: " + themeID + " but failed in the process");
		}
		getThemeRegistry().registerTheme(themeID);
	}


	/**
	 * Returns the theme registry that {@link #registerTheme(ThemeID)} registers themes in.
	 */
	public abstract ThemeRegistry getThemeRegistry();

	/*===============================================
	 * STATIC FUNCTIONS for various specific registry.
	 *===============================================*/
	
	public static TagKey<Block> registerTagBlock(@NotNull VLID id)
    {
        // Builds a tag key on the block registry from the id; none of these static helpers touch
        // the wrapped registry or any instance state.
        return TagKey.m_203882_(Registries.f_256747_, id);
    }

	public static TagKey<Fluid> registerTagFluid(@NotNull VLID id)
    {
        return TagKey.m_203882_(Registries.f_256808_, id);
    }

	public static TagKey<Item> registerTagItem(@NotNull VLID id)
    {
        return TagKey.m_203882_(Registries.f_256913_, id);
    }

	public static TagKey<EntityType<?>> registerTagEntityType(@NotNull VLID id)
    {
        return TagKey.m_203882_(Registries.f_256939_, id);
    }


}
