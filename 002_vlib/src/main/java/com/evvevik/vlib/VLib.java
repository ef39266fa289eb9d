package com.evvevik.vlib;

import com.evvevik.vlib.core.network.NetworkHandler;
import com.evvevik.vlib.core.obj.container.config.SidedConfigPacket;
import com.evvevik.vlib.core.obj.container.rateconfig.RateConfigPacket;
import com.evvevik.vlib.core.obj.tileentity.base.network.BaseTilePacket;
import com.evvevik.vlib.core.ui.theme.client.ThemeRegistryClient;
import com.evvevik.vlib.core.util.TagLoads;
import com.evvevik.vlib.core.util.wrapped.VLItemGroup;
import com.evvevik.vlib.guide.client.GuideReloadListener;
import com.evvevik.vlib.guide.client.PacketSaveGuide;
import com.evvevik.vlib.modloader.VLForgeMod;
import com.evvevik.vlib.modloader.util.SideUtil;
import com.evvevik.vlib.multiblock.MMultiblock;
import com.evvevik.vlib.multiblock.ui.ControllerAutoPacket;
import com.evvevik.vlib.registry.recipe.VLRecipeType;
import com.evvevik.vlib.registry.recipe.network.RecipePacket;
import com.evvevik.vlib.z_test_environment.ModuleTest;
import com.evvevik.vlib.z_test_environment.ReloadThemesCommand;
import com.evvevik.vlib.registry.conditiondata.ConditionDataContainerHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The mod class the host constructs. It registers the library's packets and modules and hooks the
 * static helpers that nothing else hooks.
 */
@Mod(VLib.MOD_ID)
public class VLib extends VLForgeMod {

	/**
	 * Also the namespace of the recipe types and the prefix of the general tab's name, e.g.
	 * "valkyrielib.general".
	 */
	public static final String MOD_ID = "valkyrielib";

	/** Every packet is registered in the same order on both sides, so their ids match. */
	public static final NetworkHandler NETWORK_HANDLER = new NetworkHandler(MOD_ID, "main", "1");

	static {
		// Append new packets at the end: inserting one shifts the ids of every packet registered
		// after it, on both sides.
		NETWORK_HANDLER.registerToServer(SidedConfigPacket.class, BaseTilePacket::toBytes, SidedConfigPacket::new, BaseTilePacket::handle);
		NETWORK_HANDLER.registerToServer(RateConfigPacket.class, BaseTilePacket::toBytes, RateConfigPacket::new, BaseTilePacket::handle);
		NETWORK_HANDLER.registerToServer(ControllerAutoPacket.class, BaseTilePacket::toBytes, ControllerAutoPacket::new, BaseTilePacket::handle);
		NETWORK_HANDLER.registerToClient(RecipePacket.class, RecipePacket::toBytes, RecipePacket::new, RecipePacket::handle);
		NETWORK_HANDLER.registerToServer(PacketSaveGuide.class, PacketSaveGuide::toBytes, PacketSaveGuide::new, PacketSaveGuide::handle);
	}

	/**
	 * Made on the first getOrCreateGeneralTab call; that method is synchronized so two threads
	 * cannot create two tabs.
	 */
	private static VLItemGroup generalTab;

	public VLib() {
		super(MOD_ID);
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		modBus.addListener(VLItemGroup::registerAll);
		// The default theme's assets on a client; /reloadthemes on a server.
		modBus.addListener((FMLClientSetupEvent event) -> ThemeRegistryClient.registerDefaultAssets(ThemeRegistryClient.getInstance()));
		// The guides are read again on every client resource reload.
		if(SideUtil.isClient())
			GuideReloadListener.register(modBus);
		// Commands go on the Forge event bus, not the mod bus, because RegisterCommandsEvent is
		// posted there.
		MinecraftForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> ReloadThemesCommand.register(event.getDispatcher()));
		// Counts tag loads, so recipe type views are built again after one.
		TagLoads.register();
		// The recipe types (and their serializers) made in this namespace.
		modBus.addListener((RegisterEvent event) -> VLRecipeType.register(event, MOD_ID));
		// Made now so its LevelEvent.Load listener is there before the first server level loads.
		ConditionDataContainerHandler.getInstance();
		// The ghost block and its tile type, and the modifier component.
		addModule(new MMultiblock());
		// The test environment: the test machine and the test multiblock.
		addModule(new ModuleTest());
	}

	/** The library's own creative tab, created on first use. */
	public static synchronized VLItemGroup getOrCreateGeneralTab() {
		if(generalTab == null)
			generalTab = new VLItemGroup(MOD_ID + ".general");
		return generalTab;
	}
}
