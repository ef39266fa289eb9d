package com.evvevik.vlib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import org.junit.jupiter.api.Test;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.IProvideBlockProps;
import com.evvevik.vlib.core.obj.block.base.VLMaterial;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.core.util.wrapped.VLRegistryClient;
import com.evvevik.vlib.core.util.wrapped.VLRegistryServer;
import com.evvevik.vlib.modloader.VLForgeMod;
import com.evvevik.vlib.module.base.VLModule;
import com.evvevik.vlib.module.config.IConfig;
import com.evvevik.vlib.module.interfaces.IRegisterAssets;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import standin.host.Host;

/** The start: VLib in the stand-in host, with a small mod built on the library beside it. */
class StartTest {

	/** A block that hands its BlockProps to its item, as the library's blocks do. */
	static class PropsBlock extends Block implements IProvideBlockProps {
		final BlockProps props;
		PropsBlock(BlockProps props) {
			super(props.getBlockProperties());
			this.props = props;
		}
		@Override
		public BlockProps getBlockProps() {
			return props;
		}
	}

	static final PreparableReloadListener LISTENER = new PreparableReloadListener() {
		@Override
		public CompletableFuture<Void> m_5540_(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller p1, ProfilerFiller p2, Executor bg, Executor game) {
			return barrier.m_6769_(null);
		}
	};

	static Block unnamed;

	/** A mod built on the library: one module registering a block and a reload listener. */
	static class TestMod extends VLForgeMod {
		VLRegistry registry;
		boolean initialised;
		TestMod() {
			super("testmod");
			addModule(new Module());
		}
		@Override
		public void initMod() {
			initialised = true;
		}
		class Module extends VLModule implements IRegisterAssets {
			Module() {
				super("test");
			}
			@Override
			public void registerAssets(IConfig config, VLRegistry reg) {
				registry = reg;
				BlockProps props = new BlockProps(VLMaterial.STONE).tab(VLib.getOrCreateGeneralTab());
				reg.registerBlock(RegistryNames.name(new PropsBlock(props), new ResourceLocation("testmod", "stone")));
				reg.registerReloadListener(LISTENER);
				if (unnamed != null)
					reg.registerBlock(unnamed);
			}
		}
	}

	static TestMod start(Host host) {
		host.construct(VLib::new);
		TestMod mod = host.construct(TestMod::new);
		host.fireRegistration();
		host.commonSetup();
		if (host.dist().isClient())
			host.clientSetup();
		host.startServer();
		return mod;
	}

	@Test
	void startsOnEachSideWithItsRegistry() {
		TestMod client = start(Host.client());
		assertInstanceOf(VLRegistryClient.class, client.registry);
		assertTrue(client.initialised);

		TestMod server = start(Host.dedicatedServer());
		assertInstanceOf(VLRegistryServer.class, server.registry);
		assertTrue(server.initialised);
	}

	@Test
	void queuedObjectsAreRegisteredUnderTheirIds() {
		start(Host.dedicatedServer());
		ResourceLocation id = new ResourceLocation("testmod", "stone");
		Block block = ForgeRegistries.BLOCKS.getValue(id);
		assertInstanceOf(PropsBlock.class, block);
		assertEquals(id, ForgeRegistries.ITEMS.getKey(block.m_5456_()));
	}

	@Test
	void anUnnamedObjectStopsRegistration() {
		unnamed = new Block(new BlockProps(VLMaterial.STONE).getBlockProperties());
		Host host = Host.dedicatedServer();
		host.construct(TestMod::new);
		assertThrows(IllegalStateException.class, host::fireRegistration);
		unnamed = null;
	}

	@Test
	void theGeneralTabHoldsItsItems() {
		start(Host.client());
		CreativeModeTab tab = VLib.getOrCreateGeneralTab().getTab();
		assertSame(tab, ForgeRegistries.registry(Registries.f_279569_).getValue(new ResourceLocation(VLib.MOD_ID, "general")));
		tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
		List<ItemStack> shown = List.copyOf(tab.m_261235_());
		assertTrue(shown.stream().anyMatch(stack -> new ResourceLocation("testmod", "stone").equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))));
	}

	@Test
	void reloadListenersAreAddedOnEachReload() {
		Host host = Host.dedicatedServer();
		start(host);
		assertTrue(host.serverReloadListeners().contains(LISTENER));
	}
}
