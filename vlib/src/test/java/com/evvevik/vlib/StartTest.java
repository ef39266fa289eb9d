/*
 * Tests that VLib starts on a client and on a dedicated server, and checks what its modules put
 * into the Forge registries: blocks, items, tile types, menus, a recipe type and the general
 * creative tab. It also checks that using two test blocks opens their screens, and that
 * registration refuses a block with no name. Each test builds a fresh Host. `start` hands the host
 * the `NotedVLib` constructor, so the test can read that side's registry and see that `initMod`
 * finished. A test that must add a module before registration uses `construct`, then `addModule`,
 * then `fireRegistration` instead.
 */
package com.evvevik.vlib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.VLMaterial;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.core.util.wrapped.VLRegistryClient;
import com.evvevik.vlib.core.util.wrapped.VLRegistryServer;
import com.evvevik.vlib.module.base.VLModule;
import com.evvevik.vlib.module.config.IConfig;
import com.evvevik.vlib.module.interfaces.IRegisterAssets;
import com.evvevik.vlib.multiblock.MMultiblock;
import com.evvevik.vlib.multiblock.component.ComponentRegistry;
import com.evvevik.vlib.z_test_environment.BlockTest;
import com.evvevik.vlib.z_test_environment.ItemTest;
import com.evvevik.vlib.z_test_environment.ModuleTest;
import com.evvevik.vlib.z_test_environment.SlabTest;
import com.evvevik.vlib.z_test_environment.mb.TestContGUI;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import standin.host.Host;

/** The start: VLib in the stand-in host, with its modules, on a client and on a dedicated server. */
class StartTest {

	/** VLib noting the registry of its side and that initMod was reached. */
	static class NotedVLib extends VLib {
		/**
		 * Set only after `super.initMod()` returns, so an exception inside initMod leaves it
		 * false.
		 */
		boolean initialised;

		VLRegistry registry() {
			// Exposes VLib's side-specific registry, whose concrete class tells which side the
			// host set up.
			return registry;
		}

		@Override
		public void initMod() {
			// The parent runs first, so the flag stands for a complete initMod rather than its
			// start.
			super.initMod();
			initialised = true;
		}
	}

	/** A module that hands the registry a block it never named. */
	static class Unnamed extends VLModule implements IRegisterAssets {
		Unnamed() {
			super("unnamed");
		}

		@Override
		public void registerAssets(IConfig config, VLRegistry reg) {
			// The block goes in without `RegistryNames.name`, so it carries no id;
			// anUnnamedObjectStopsRegistration expects registration to fail with "never named"
			// because of it.
			reg.registerBlock(new Block(new BlockProps(VLMaterial.STONE).getBlockProperties()));
		}
	}

	/** A module that hands the registry a recipe type. */
	static class Types extends VLModule implements IRegisterAssets {
		/**
		 * The anonymous body makes a distinct instance, so `assertSame` later identifies this
		 * exact object; `RegistryNames.name` attaches valkyrielib:test_type before any registry
		 * sees it.
		 */
		static final RecipeType<?> TYPE = RegistryNames.name(new RecipeType<>() {}, id("test_type"));

		Types() {
			super("types");
		}

		@Override
		public void registerAssets(IConfig config, VLRegistry reg) {
			reg.registerRecipeType(TYPE);
		}
	}

	/**
	 * Returns the instance host.start built, already cast to NotedVLib by the constructor
	 * reference.
	 */
	static NotedVLib start(Host host) {
		return host.start(NotedVLib::new);
	}

	@Test
	void startsOnEachSideWithItsRegistry() {
		NotedVLib client = start(Host.client());
		assertInstanceOf(VLRegistryClient.class, client.registry());
		assertTrue(client.initialised);

		// A second, separate host, so the server's registry and flag are checked on their own
		// instance.
		NotedVLib server = start(Host.dedicatedServer());
		assertInstanceOf(VLRegistryServer.class, server.registry());
		assertTrue(server.initialised);
	}

	/**
	 * All ids the tests look up are in the library's own namespace.
	 */
	static ResourceLocation id(String path) {
		return new ResourceLocation(VLib.MOD_ID, path);
	}

	@Test
	void theLibrarysModulesRegisterUnderItsIdsOnEachSide() {
		// The explicit type argument lets List.of hold both method references as Supplier<Host>;
		// each pass starts a new host, so the same checks run once per side.
		for (Supplier<Host> side : List.<Supplier<Host>>of(Host::client, Host::dedicatedServer)) {
			start(side.get());
			// the multiblock module: the ghost block and its tile type, the modifier component
			assertSame(MMultiblock.GHOST_BLOCK, ForgeRegistries.BLOCKS.getValue(id("ghost_block")));
			assertSame(MMultiblock.FAKE_TILE_TYPE, ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("ghost_block")));
			assertTrue(ComponentRegistry.getInstance().isRegistered(MMultiblock.MODIFIER_COMPONENT.getID()));
			// the test module: four blocks with their items, three with tile types, two menus, an item
			assertSame(ModuleTest.BLK, ForgeRegistries.BLOCKS.getValue(id("test")));
			assertSame(ModuleTest.CONT, ForgeRegistries.BLOCKS.getValue(id("cont")));
			assertSame(ModuleTest.SLAVE, ForgeRegistries.BLOCKS.getValue(id("slave")));
			assertInstanceOf(SlabTest.class, ForgeRegistries.BLOCKS.getValue(id("test_slab")));
			// The slab's item, taken from the block by `m_5456_`, must be the object stored under
			// the same id in ITEMS.
			assertSame(ForgeRegistries.BLOCKS.getValue(id("test_slab")).m_5456_(), ForgeRegistries.ITEMS.getValue(id("test_slab")));
			assertInstanceOf(ItemTest.class, ForgeRegistries.ITEMS.getValue(id("test_item")));
			// For each of the three blocks, the item it gives must have the same registry key as
			// the block itself.
			for (Block block : List.of(ModuleTest.BLK, ModuleTest.CONT, ModuleTest.SLAVE))
				assertEquals(ForgeRegistries.BLOCKS.getKey(block), ForgeRegistries.ITEMS.getKey(block.m_5456_()));
			assertSame(ModuleTest.BLK_TILE_TYPE, ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("test")));
			assertSame(ModuleTest.CONT_TILE_TYPE, ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("cont")));
			assertSame(ModuleTest.SLAVE_TILE_TYPE, ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("slave")));
			assertSame(ModuleTest.BLK_CONT_TYPE, ForgeRegistries.MENU_TYPES.getValue(id("test")));
			assertSame(ModuleTest.CONT_CONT_TYPE, ForgeRegistries.MENU_TYPES.getValue(id("cont")));
		}
	}

	/** Places the block in the server's and the client's level, and the player uses it. */
	static Screen use(Host host, ServerPlayer player, Block block, BlockPos pos) {
		// The state is set in the server level and in the client's level, so both sides hold the
		// block before it is used; the final argument passed to `m_6227_` is null.
		ServerLevel level = host.server().m_129783_();
		level.m_46597_(pos, block.m_49966_());
		Minecraft.m_91087_().f_91073_.m_46597_(pos, block.m_49966_());
		block.m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, null);
		// Returns whatever screen the client holds after the use, which the test checks only by
		// type.
		return Minecraft.m_91087_().f_91080_;
	}

	@Test
	void theTestModulesScreensOpenOnTheClient() {
		Host host = Host.client();
		start(host);
		ServerPlayer player = host.joinPlayer(new GameProfile(UUID.randomUUID(), "alex"));
		// At x 8.5, z 10.5 the player is 2 blocks along z from the centre of each block used below
		// (z 8.5 and z 12.5).
		player.m_6034_(8.5, 64, 10.5);
		assertInstanceOf(BlockTest.Gui.class, use(host, player, ModuleTest.BLK, new BlockPos(8, 64, 8)));
		assertInstanceOf(TestContGUI.class, use(host, player, ModuleTest.CONT, new BlockPos(8, 64, 12)));
	}

	@Test
	void anUnnamedObjectStopsRegistration() {
		Host host = Host.dedicatedServer();
		// Constructed but not started, so the module joins before registration fires.
		host.construct(VLib::new).addModule(new Unnamed());
		// assertThrows returns the exception, so its message can be checked for "never named".
		assertTrue(assertThrows(IllegalStateException.class, host::fireRegistration).getMessage().contains("never named"));
	}

	@Test
	void aRecipeTypeAModuleRegistersReachesItsRegistry() {
		Host host = Host.dedicatedServer();
		host.construct(VLib::new).addModule(new Types());
		host.fireRegistration();
		assertSame(Types.TYPE, ForgeRegistries.RECIPE_TYPES.getValue(id("test_type")));
	}

	@Test
	void theGeneralTabHoldsItsItems() {
		start(Host.client());
		// The tab must be the same object the creative-tab registry holds under
		// valkyrielib:general.
		CreativeModeTab tab = VLib.getOrCreateGeneralTab().getTab();
		assertSame(tab, ForgeRegistries.registry(Registries.f_279569_).getValue(new ResourceLocation(VLib.MOD_ID, "general")));
		// The tab's contents are built by this call before `m_261235_` reads them; List.copyOf
		// then takes a fixed list to search.
		tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
		List<ItemStack> shown = List.copyOf(tab.m_261235_());
		// The items of the three test blocks must each appear in the built tab; the name is the
		// failure message.
		for (String name : List.of("test", "cont", "slave"))
			assertTrue(shown.stream().anyMatch(stack -> id(name).equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))), name);
	}
}
