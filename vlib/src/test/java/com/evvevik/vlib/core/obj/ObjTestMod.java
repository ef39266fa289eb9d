/*
 * A test mod registers all of its objects in one module's registerAssets and publishes them
 * through static fields that the tests read after start returns. start drives the host in order:
 * construct VLib, then this mod, fire registration, run common setup, run client setup on a client
 * dist only, and start the server. Machine's constructor reads machineType, so machine tiles can
 * be built only after registration has run. Machine writes its facing beside the modular tile's
 * data and reads it back before passing the tag to the parent load.
 */
package com.evvevik.vlib.core.obj;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.VLMaterial;
import com.evvevik.vlib.core.obj.block.withtile.VLHorizontalFacingTileBlock;
import com.evvevik.vlib.core.obj.item.VLArmorItem;
import com.evvevik.vlib.core.obj.item.VLItem;
import com.evvevik.vlib.core.obj.item.VLPickaxeItem;
import com.evvevik.vlib.core.obj.item.base.ItemProps;
import com.evvevik.vlib.core.obj.item.base.VLArmorMaterial;
import com.evvevik.vlib.core.obj.item.base.VLItemTier;
import com.evvevik.vlib.core.obj.tileentity.VLModularTile;
import com.evvevik.vlib.core.obj.tileentity.base.IHorizontalFacing;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.tick.ITickingTile;
import com.evvevik.vlib.core.obj.tileentity.module.ModuleBuilders;
import com.evvevik.vlib.core.obj.tileentity.module.SidedTickerModule;
import com.evvevik.vlib.core.obj.tileentity.module.TrackerModule;
import com.evvevik.vlib.core.protection.PlayerID;
import com.evvevik.vlib.core.util.StyleUtil;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.core.util.wrapped.VLTileType;
import com.evvevik.vlib.modloader.VLForgeMod;
import com.evvevik.vlib.module.base.VLModule;
import com.evvevik.vlib.module.config.IConfig;
import com.evvevik.vlib.module.interfaces.IRegisterAssets;
import com.evvevik.vlib.z_test_environment.ItemTest;
import com.evvevik.vlib.z_test_environment.SlabTest;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import standin.host.Host;

/**
 * A mod built on the library: a machine block that faces its placer, with a modular tile that
 * ticks a sided ticker and a three-tick tracker; an item, a tool and an armour piece; the test
 * environment's ItemTest and SlabTest.
 */
class ObjTestMod extends VLForgeMod {
	static final VLID MACHINE_ID = new VLID("objmod", "machine");
	static final Style RED = StyleUtil.create(Color4.RED);
	static final VLItemTier TIER = new VLItemTier(250, 6f, 2f, 2, 14);
	static final VLArmorMaterial MATERIAL = new VLArmorMaterial("plate", new int[]{13, 15, 16, 11}, new int[]{3, 8, 6, 3}, 9, 1f, 0f);
	/**
	 * This stays null until ObjTestMod.start has fired registration.
	 */
	static VLHorizontalFacingTileBlock machine;
	static BlockEntityType<?> machineType;
	static VLItem gem;
	static VLPickaxeItem pickaxe;
	static VLArmorItem helmet;
	static ItemTest itemTest;
	static SlabTest slabTest;

	ObjTestMod() {
		super("objmod");
		// The module is what receives the registry callback, and without it none of the objects
		// below are created.
		addModule(new Module());
	}

	class Module extends VLModule implements IRegisterAssets {
		Module() {
			super("objects");
		}

		@Override
		public void registerAssets(IConfig config, VLRegistry registry) {
			machine = new VLHorizontalFacingTileBlock(MACHINE_ID, new BlockProps(VLMaterial.METAL).tab(VLib.getOrCreateGeneralTab()).nameStyle(RED), Machine.class);
			registry.registerBlock(machine);
			// The tile type is created after the block because it is bound to that block instance,
			// and Machine's constructor reads the machineType set here.
			machineType = VLTileType.create(Machine::new, MACHINE_ID, machine);
			registry.registerTileType(machineType);
			gem = new VLItem(new VLID("objmod", "gem"), new ItemProps().tab(VLib.getOrCreateGeneralTab()).nameStyle(RED).glint(true));
			registry.registerItem(gem);
			// The pickaxe's props set no tab and no name style, which ObjectJobsTest relies on to
			// check that it stays out of the general tab.
			pickaxe = new VLPickaxeItem(new VLID("objmod", "pickaxe"), TIER, 1, -2.8f, new ItemProps());
			registry.registerItem(pickaxe);
			helmet = new VLArmorItem(new VLID("objmod", "helmet"), MATERIAL, ArmorItem.Type.HELMET, new ItemProps());
			registry.registerItem(helmet);
			itemTest = new ItemTest(new VLID("objmod", "item_test"));
			registry.registerItem(itemTest);
			slabTest = new SlabTest(new VLID("objmod", "slab_test"));
			registry.registerBlock(slabTest);
		}
	}

	/** Starts VLib and this mod through the host, up to a started server. */
	static void start(Host host) {
		host.construct(VLib::new);
		host.construct(ObjTestMod::new);
		host.fireRegistration();
		host.commonSetup();
		// A dedicated-server host skips client setup.
		if (host.dist().isClient())
			host.clientSetup();
		host.startServer();
	}

	/** The machine's tile: counts its sided ticks and runs a tracker that takes three ticks. */
	public static class Machine extends VLModularTile implements ITickingTile, IHorizontalFacing {
		Direction facing;
		int server, client, common, completed;
		/**
		 * The duration supplier returns 3, so a process completes on its third tick and completed
		 * counts finished processes. The tracker is a field so that tests can read its progress.
		 */
		final TrackerModule tracker = ModuleBuilders.tracker().processDuration(() -> 3).onComplete(() -> completed++).build();

		public Machine(BlockPos pos, BlockState state) {
			super(machineType, pos, state);
			// Each side counts into its own field: server ticks into server, client ticks into
			// client, and common ticks on both sides, which TickJobsTest compares.
			SidedTickerModule.Builder ticker = ModuleBuilders.sidedTicker()
					.serverTick(() -> server++).clientTick(() -> client++).commonTick(() -> common++);
			// The tracker is added through a supplier that returns the existing field, so the
			// module ticks and saves the same instance the tests read.
			setupMainModule(ModuleBuilders.module().addModule(ticker).addModule(() -> tracker));
		}

		@Override
		public void setFacing(Direction facing) {
			this.facing = facing;
		}

		PlayerID placer() {
			return getPlacedBy();
		}

		@Override
		public CompoundTag save(CompoundTag nbt, SaveDataType type) {
			// facing stays null until setFacing is called, and in that case no facing key is
			// written.
			if (facing != null)
				nbt.m_128405_("facing", facing.ordinal());
			return super.save(nbt, type);
		}

		@Override
		public void load(CompoundTag nbt, SaveDataType type) {
			if (nbt.m_128441_("facing"))
				facing = Direction.values()[nbt.m_128451_("facing")];
			super.load(nbt, type);
		}
	}
}
