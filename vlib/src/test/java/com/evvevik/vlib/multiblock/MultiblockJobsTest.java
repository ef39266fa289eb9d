/*
 * The tests raise server or client hosts, construct the library and a small test mod, then place
 * controller and slave blocks at AT and tick the server level until structures form. They check
 * forming, the auto build, break and preview jobs, colours and modifier attributes. TestMod's
 * module fills the static fields (booster and controller blocks, their tile types, the boosted
 * map) during registration. So start() must run before any Booster, LockableSlave or
 * ColouredController is built. The helpers keep state in the level: syncToClient() and several
 * asserts drain level.takeBlockUpdates(), so each call sees only changes made since the one
 * before. keys() and count() read the player's received messages and inventory to check what the
 * jobs reported and used up.
 */
package com.evvevik.vlib.multiblock;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.VLMaterial;
import com.evvevik.vlib.core.obj.block.base.color.IColorProviderBlock;
import com.evvevik.vlib.core.obj.block.withtile.VLTileBlock;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.module.ModuleBuilders;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.math.BlockOffset;
import com.evvevik.vlib.core.util.math.RelativeDirection;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.core.util.wrapped.VLTileType;
import com.evvevik.vlib.modifier.attribute.AttributeID;
import com.evvevik.vlib.modifier.attribute.AttributeRegistry;
import com.evvevik.vlib.modifier.attribute.impl.IntAddAttribute;
import com.evvevik.vlib.modloader.VLForgeMod;
import com.evvevik.vlib.module.base.VLModule;
import com.evvevik.vlib.module.config.IConfig;
import com.evvevik.vlib.module.interfaces.IRegisterAssets;
import com.evvevik.vlib.multiblock.autoutil.AutoMode;
import com.evvevik.vlib.multiblock.component.Component;
import com.evvevik.vlib.multiblock.component.ComponentID;
import com.evvevik.vlib.multiblock.obj.tile.FakeTile;
import com.evvevik.vlib.multiblock.obj.tile.impl.LockableSlaveTile;
import com.evvevik.vlib.multiblock.obj.tile.impl.colored.ColoredControllerTile;
import com.evvevik.vlib.multiblock.obj.tile.impl.colored.ColoredModifierSlaveTile;
import com.evvevik.vlib.multiblock.obj.tile.impl.colored.MultiColoredModifierSlaveTile;
import com.evvevik.vlib.multiblock.ui.ControllerAutoPacket;
import com.evvevik.vlib.multiblock.ui.client.ControllerAutoGui;
import com.evvevik.vlib.z_test_environment.ModuleTest;
import com.evvevik.vlib.z_test_environment.mb.TestContContainer;
import com.evvevik.vlib.z_test_environment.mb.TestContGUI;
import com.evvevik.vlib.z_test_environment.mb.TestControllerTile;
import com.evvevik.vlib.z_test_environment.mb.TestSlaveTile;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import standin.host.Host;

/** Multiblock structures, forming, slaves, the auto tools and ghost blocks, from the stand-in host. */
class MultiblockJobsTest {

	/**
	 * The attribute ID is mbtest:speed with default 0. TestMod's constructor registers it, and
	 * ColouredController scans for it.
	 */
	static final IntAddAttribute SPEED = new IntAddAttribute(new AttributeID("mbtest", "speed"), 0);

	/** A plain block in the way. */
	static final Block STONE = new Block(new BlockProps(VLMaterial.STONE).getBlockProperties());

	/**
	 * These fields are assigned only in Module.registerAssets and stay null until then. The
	 * constructors of Booster, LockableSlave and ColouredController read them.
	 */
	static Block colouredController, booster;
	static BlockEntityType<?> colouredControllerType, boosterType;
	/** The test module's slaves at +x, +y, +z and a modifier at -x. */
	static StructureMap boosted;

	/** Coloured modifier block: one colour channel. */
	static class BoosterBlock extends VLTileBlock implements IColorProviderBlock {
		BoosterBlock() {
			super(new VLID("mbtest", "booster"), new BlockProps(VLMaterial.METAL), Booster.class);
		}
		@Override
		public int getColor(BlockAndTintGetter level, BlockState state, BlockPos pos, int tintIndex) {
			// Both getColor overloads return 0 for every position, stack and tint index. Only the
			// channel list matters to these tests.
			return 0;
		}
		@Override
		public int getColor(ItemStack stack, int tintIndex) {
			return 0;
		}
		@Override
		public int[] getAllColorChannels() {
			// The block has a single colour channel, index 0.
			return new int[] {0};
		}
	}

	public static class Booster extends ColoredModifierSlaveTile {
		public Booster(BlockPos pos, BlockState state) {
			super(boosterType, pos, state);
		}
	}

	/** A lockable slave of the booster type. */
	static class LockableSlave extends LockableSlaveTile {
		LockableSlave(BlockPos pos) {
			// The slave uses the booster tile type and the booster's default state. The test that
			// builds it never places it as a block.
			super(boosterType, pos, booster.m_49966_());
		}
	}

	/** A coloured controller of the boosted structure, reading the speed its modifiers add up to. */
	public static class ColouredController extends ColoredControllerTile {
		public ColouredController(BlockPos pos, BlockState state) {
			super(colouredControllerType, pos, state);
			setupMainModule();
			setupCCUModule(ModuleBuilders.module());
			// SPEED is made scannable so the modifier handler collects it from the structure's
			// modifiers. speed() reads the resulting value back.
			modifierHandler.addScannable(SPEED);
		}
		@Override
		public Structure getStructure() {
			// The structure ID is always 1, so this is tier 1 of the boosted map.
			return boosted.getStructure(getStructureID());
		}
		@Override
		public int getStructureID() {
			return 1;
		}
		@Override
		public List<XYZOrientation> getValid() {
			return getStructure().getValidOrientations();
		}
		@Override
		public StructureMap getStructureList() {
			return boosted;
		}
		@Override
		public void openGui(Player player) {
		}
		int speed() {
			// When no value was collected the result is -1. A test expecting 4 therefore separates
			// a read value from a missing one.
			return modifierHandler.getAttributeFinazliedValueOrDefault(SPEED.getID(), -1);
		}
	}

	/** A mod built on the library: a coloured, boosted multiblock of the test module's slaves. */
	static class TestMod extends VLForgeMod {
		TestMod() {
			super("mbtest");
			// SPEED is registered in the constructor, before the module is added and before any
			// tile scans for it.
			AttributeRegistry.getInstance().register(SPEED);
			addModule(new Module());
		}
		@Override
		public void initMod() {
		}
		class Module extends VLModule implements IRegisterAssets {
			Module() {
				super("multiblocks");
			}
			@Override
			public void setupModule() {
				// Tier 1 is ModuleTest.TEST's layout with a modifier component added at offset
				// (-1, 0, 0).
				boosted = new StructureMap(new VLID("mbtest", "boosted")).addTier(1,
						Structure.Builder.create().copy(ModuleTest.TEST).addComponent(MMultiblock.MODIFIER_COMPONENT, -1, 0, 0).build());
			}
			@Override
			public void registerAssets(IConfig config, VLRegistry reg) {
				reg.registerBlock(colouredController = new VLTileBlock(new VLID("mbtest", "controller"), new BlockProps(VLMaterial.METAL), ColouredController.class));
				// The tile type's factory is ColouredController::new, so tiles placed with this
				// block run the constructor above.
				reg.registerTileType(colouredControllerType = VLTileType.create(ColouredController::new, VLID.from(colouredController), colouredController));
				reg.registerBlock(booster = new BoosterBlock());
				reg.registerTileType(boosterType = VLTileType.create(Booster::new, VLID.from(booster), booster));
			}
		}
	}

	/**
	 * AT sits inside the chunk at x and z 0 to 15. The unloaded-area test uses x 14 to reach the
	 * chunk edge.
	 */
	static final BlockPos AT = new BlockPos(8, 64, 8);

	Host host;
	ServerLevel level;
	ServerPlayer player;

	/**
	 * The library is constructed before the test mod, and both come before registration and setup.
	 * Client setup runs only on a client host, and the server starts after all setup. The level
	 * and player are read only after that.
	 */
	void start(Host host) {
		this.host = host;
		host.construct(VLib::new);
		host.construct(TestMod::new);
		host.fireRegistration();
		host.commonSetup();
		if (host.dist().isClient())
			host.clientSetup();
		host.startServer();
		level = host.server().m_129783_();
		player = host.joinPlayer(new GameProfile(UUID.randomUUID(), "builder"));
		// The player stands at AT plus (0.5, 0, 3.5), three and a half blocks south, so the reach
		// checks pass. Two tests move the player elsewhere on purpose.
		player.m_6034_(AT.m_123341_() + 0.5, AT.m_123342_(), AT.m_123343_() + 3.5);
	}

	TestControllerTile controllerAt(BlockPos pos) {
		return (TestControllerTile) level.m_7702_(pos);
	}

	void tick(int ticks) {
		// Each loop is one server level tick. The forming tests wait 100 ticks, which gives the
		// controller time to scan.
		for (int i = 0; i < ticks; i++)
			level.tick();
	}

	/** The controller at AT with slaves one block along x, y and z, each in the given direction. */
	TestControllerTile placeStructure(int sx, int sy, int sz) {
		// The controller goes at AT with one slave at each of the three offsets. With sx, sy and
		// sz of ±1 this covers all eight octants.
		level.m_46597_(AT, ModuleTest.CONT.m_49966_());
		level.m_46597_(AT.m_7918_(sx, 0, 0), ModuleTest.SLAVE.m_49966_());
		level.m_46597_(AT.m_7918_(0, sy, 0), ModuleTest.SLAVE.m_49966_());
		level.m_46597_(AT.m_7918_(0, 0, sz), ModuleTest.SLAVE.m_49966_());
		return controllerAt(AT);
	}

	/** Copies what the server sent (states and update tags) into the client's level. */
	void syncToClient() {
		Level client = Minecraft.m_91087_().f_91073_;
		// Each position is copied once per drain: first the server state, then, where the server
		// has a block entity, its update tag into the client tile at the same position.
		for (BlockPos pos : level.takeBlockUpdates()) {
			client.m_7731_(pos, level.m_8055_(pos), 3);
			BlockEntity be = level.m_7702_(pos);
			if (be != null)
				client.m_7702_(pos).handleUpdateTag(be.m_5995_());
		}
	}

	/** The translation keys of the messages the player got, with their parts. */
	static Set<String> keys(Player player) {
		Set<String> keys = new HashSet<>();
		// Every message the player received is walked. Keys from nested parts go into the same
		// set.
		player.messages.forEach(m -> addKeys(m, keys));
		return keys;
	}

	static void addKeys(net.minecraft.network.chat.Component text, Set<String> keys) {
		if (text instanceof MutableComponent m && m.key() != null)
			keys.add(m.key());
		// The recursion into each child part finds keys of components placed inside a message.
		text.m_7360_().forEach(part -> addKeys(part, keys));
	}

	int count(Block block) {
		int n = 0;
		// Only non-empty stacks whose item belongs to the given block are counted. Their sizes are
		// summed across f_35974_.
		for (ItemStack stack : player.m_150109_().f_35974_)
			if (!stack.m_41619_() && Block.m_49814_(stack.m_41720_()) == block)
				n += stack.m_41613_();
		return n;
	}

	/** Opens the controller's menu by using its block, as the player does before pressing "auto". */
	void openMenu() {
		ModuleTest.CONT.m_6227_(level.m_8055_(AT), level, AT, player, InteractionHand.MAIN_HAND, null);
	}

	void auto(AutoMode mode, XYZOrientation orientation) {
		// The packet goes to the server. The tests call openMenu() before this, so the menu is
		// open when the server handles it.
		VLib.NETWORK_HANDLER.sendToServer(new ControllerAutoPacket(AT, mode, orientation));
	}

	// --- jobs ---

	@Test
	void aStructureIsDefinedFromComponentsAndOrientations() {
		start(Host.dedicatedServer());
		Structure test = ModuleTest.LIST.getStructure(1);
		assertSame(ModuleTest.TEST, test);
		// The three counted blocks match the three slaves that placeStructure puts down.
		assertEquals(3, test.getTotalBlocks());
		assertSame(ModuleTest.COMP, test.getComponent(new BlockOffset(0, 1, 0)));
		assertNull(test.getComponent(new BlockOffset(1, 1, 0)));
		// A controller at (5,5,5) and a block at (5,6,5) give offset (0,1,0), the same component
		// as above.
		assertSame(ModuleTest.COMP, test.getComponent(new BlockPos(5, 5, 5), new BlockPos(5, 6, 5)));
		// With no valid orientations set, the structure accepts all 24.
		assertEquals(24, test.getValidOrientations().size());
		Structure withModifier = boosted.getStructure(1);
		// The modifier component sorts first (priority 700).
		assertEquals(List.of(MMultiblock.MODIFIER_COMPONENT, ModuleTest.COMP), withModifier.getOrder());
		assertSame(MMultiblock.MODIFIER_COMPONENT, withModifier.getComponent(new BlockOffset(-1, 0, 0)));
		// The two requirements are the slave component and the modifier added for the boosted map.
		assertEquals(2, withModifier.getRequirements().size());
	}

	@Test
	void aControllerFormsWithItsSlavesInAnyOrientation() {
		start(Host.dedicatedServer());
		for (int octant = 0; octant < 8; octant++) {
			// The three low bits of the octant choose the signs. For example octant 5 (binary 101)
			// gives sx -1, sy 1 and sz -1.
			int sx = (octant & 1) == 0 ? 1 : -1, sy = (octant & 2) == 0 ? 1 : -1, sz = (octant & 4) == 0 ? 1 : -1;
			TestControllerTile cont = placeStructure(sx, sy, sz);
			tick(100);
			assertTrue(cont.isFormed(), "octant " + octant);
			XYZOrientation o = cont.getOrientation();
			Set<BlockPos> expected = Set.of(AT.m_7918_(sx, 0, 0), AT.m_7918_(0, sy, 0), AT.m_7918_(0, 0, sz));
			// The controller's chosen orientation must rotate the layout onto exactly the three
			// placed slaves.
			assertEquals(expected, new HashSet<>(ModuleTest.TEST.getLayoutList(ModuleTest.COMP).getAllRotated(AT, o)));
			for (BlockPos pos : expected) {
				assertEquals(AT, ((TestSlaveTile) level.m_7702_(pos)).getController());
				assertTrue(cont.isSlave(pos));
			}
			// clear for the next octant
			for (BlockPos pos : expected)
				level.m_7471_(pos, false);
			// The controller is removed as well, so the next octant starts with a fresh controller
			// tile.
			level.m_7471_(AT, false);
		}
	}

	@Test
	void theFormedStateAndOrientationReachTheClient() {
		start(Host.client());
		TestControllerTile cont = placeStructure(1, -1, 1);
		tick(100);
		// The sync comes after the ticks so the update tags already carry the formed state and
		// orientation.
		syncToClient();
		TestControllerTile onClient = (TestControllerTile) Minecraft.m_91087_().f_91073_.m_7702_(AT);
		assertNotSame(cont, onClient);
		assertTrue(onClient.isFormed());
		assertEquals(cont.getOrientation(), onClient.getOrientation());
	}

	@Test
	void breakingASlaveDeformsTheStructureAndFreesTheOthers() {
		start(Host.dedicatedServer());
		TestControllerTile cont = placeStructure(1, 1, 1);
		tick(100);
		assertTrue(cont.isFormed());
		// This breaks the +y slave of a formed structure.
		level.m_46961_(AT.m_7918_(0, 1, 0), false);
		tick(20);
		assertFalse(cont.isFormed());
		// Deforming clears the orientation to null, as well as the formed flag.
		assertNull(cont.getOrientation());
		TestSlaveTile x = (TestSlaveTile) level.m_7702_(AT.m_7918_(1, 0, 0));
		assertNull(x.getController());
		assertFalse(x.hasController());
	}

	@Test
	void aLockableSlavesNewLinkIsMarkedChanged() {
		start(Host.dedicatedServer());
		TestControllerTile cont = placeStructure(1, 1, 1);
		// The position two blocks along +x is not part of the structure.
		BlockPos at = AT.m_7918_(2, 0, 0);
		LockableSlave slave = new LockableSlave(at);
		slave.m_142339_(level);
		// Earlier updates are drained here, so the set checked after setController holds only what
		// the new link recorded.
		level.takeBlockUpdates();
		assertTrue(slave.setController(cont));
		assertEquals(Set.of(at), level.takeBlockUpdates());
	}

	@Test
	void usingASlaveOpensTheControllersMenu() {
		start(Host.dedicatedServer());
		TestControllerTile cont = placeStructure(1, 1, 1);
		tick(100);
		BlockPos at = AT.m_7918_(0, 0, 1);
		// Using a formed slave returns SUCCESS and opens the controller's menu, not one of its
		// own.
		assertEquals(InteractionResult.SUCCESS, ModuleTest.SLAVE.m_6227_(level.m_8055_(at), level, at, player, InteractionHand.MAIN_HAND, null));
		TestContContainer menu = assertInstanceOf(TestContContainer.class, player.f_36096_);
		assertSame(cont, menu.getTile());
	}

	@Test
	void theControllerScreensAutoButtonOpensTheOrientationList() {
		start(Host.client());
		level.m_46597_(AT, ModuleTest.CONT.m_49966_());
		syncToClient();
		openMenu();
		TestContGUI screen = assertInstanceOf(TestContGUI.class, Minecraft.m_91087_().f_91080_);
		assertSame(Minecraft.m_91087_().f_91073_.m_7702_(AT), screen.m_6262_().getTile());
		// the first side-menu button, left of the panel's top corner
		screen.m_6375_(screen.getGuiX() - 12 + 6, screen.getGuiY() + 4 + 6, 0);
		assertInstanceOf(ControllerAutoGui.class, Minecraft.m_91087_().f_91080_);
	}

	@Test
	void closingTheScreenEndsTheViewersSync() {
		start(Host.client());
		level.m_46597_(AT, ModuleTest.CONT.m_49966_());
		syncToClient();
		openMenu();
		tick(20);
		assertTrue(level.takeBlockUpdates().contains(AT), "a viewer: sent every 20 ticks");
		Minecraft.m_91087_().f_91080_.m_7379_();
		// Forty ticks cover two of the 20-tick periods, and AT is not updated in either one.
		tick(40);
		assertFalse(level.takeBlockUpdates().contains(AT));
	}

	@Test
	void theOrientationListsButtonsSendTheAutoRequests() {
		start(Host.client());
		level.m_46597_(AT, ModuleTest.CONT.m_49966_());
		player.m_150109_().m_36054_(new ItemStack(ModuleTest.SLAVE, 3));
		syncToClient();
		openMenu();
		TestControllerTile onClient = (TestControllerTile) Minecraft.m_91087_().f_91073_.m_7702_(AT);
		// The screen is built directly on the client tile with a null second argument. It is then
		// shown through Minecraft's screen setter.
		ControllerAutoGui gui = new ControllerAutoGui(onClient, null) {
		};
		Minecraft.m_91087_().m_91152_(gui);
		// the first row is the first valid orientation; its preview, build, break and
		// break-and-build buttons stand 20 apart from x 4
		assertEquals(XYZOrientation.PXPYPZ, onClient.getValid().get(0));
		// x is guiX + 17: offsets 5 and 4 reach the first button's left edge, and 8 more reaches
		// its middle. y is guiY + 53 by the same reasoning for the first row.
		int x = gui.getGuiX() + 5 + 4 + 8, y = gui.getGuiY() + 17 + 28 + 8;
		// The click at x + 20 is the second button, build. It should use all 3 slave items and
		// form the structure in orientation PXPYPZ.
		gui.m_6375_(x + 20, y, 0);
		tick(40);
		assertTrue(controllerAt(AT).isFormed());
		assertEquals(XYZOrientation.PXPYPZ, controllerAt(AT).getOrientation());
		assertEquals(0, count(ModuleTest.SLAVE));
		assertTrue(keys(player).containsAll(Set.of("status.valkyrielib.starting_constructor", "status.valkyrielib.constructor.finished")));
		// The click at x + 40 is break. The three slaves turn to air and their 3 items come back
		// to the player.
		gui.m_6375_(x + 40, y, 0);
		tick(20);
		assertFalse(controllerAt(AT).isFormed());
		for (BlockPos pos : List.of(AT.m_7918_(1, 0, 0), AT.m_7918_(0, 1, 0), AT.m_7918_(0, 0, 1)))
			assertTrue(level.m_8055_(pos).m_60795_());
		assertEquals(3, count(ModuleTest.SLAVE));
		assertTrue(keys(player).contains("status.valkyrielib.destructor.finished"));
		// The click at x is preview. It places ghost blocks where the slaves would go, such as
		// (1,0,0).
		gui.m_6375_(x, y, 0);
		tick(10);
		assertSame(MMultiblock.GHOST_BLOCK, level.m_8055_(AT.m_7918_(1, 0, 0)).m_60734_());
		// The click at x + 60 is break-and-build. The ghosts are cleared and the structure is
		// built again from the 3 returned items.
		gui.m_6375_(x + 60, y, 0);
		tick(40);
		assertTrue(controllerAt(AT).isFormed());
		assertEquals(0, count(ModuleTest.SLAVE));
	}

	@Test
	void theAutoBuilderReportsWhatIsMissing() {
		start(Host.client());
		level.m_46597_(AT, ModuleTest.CONT.m_49966_());
		// Stone blocks the +y position, and the player carries only one slave item. The build
		// cannot complete.
		level.m_46597_(AT.m_7918_(0, 1, 0), STONE.m_49966_());
		player.m_150109_().m_36054_(new ItemStack(ModuleTest.SLAVE, 1));
		openMenu();
		auto(AutoMode.BUILD, XYZOrientation.PXPYPZ);
		tick(40);
		// One slave placed; the stone stays; one position has no item left.
		int placed = 0;
		for (BlockPos pos : List.of(AT.m_7918_(1, 0, 0), AT.m_7918_(0, 0, 1)))
			if (level.m_7702_(pos) instanceof TestSlaveTile)
				placed++;
		// Exactly one of the two free positions, +x and +z, got a slave tile.
		assertEquals(1, placed);
		assertSame(STONE, level.m_8055_(AT.m_7918_(0, 1, 0)).m_60734_());
		assertEquals(0, count(ModuleTest.SLAVE));
		assertFalse(controllerAt(AT).isFormed());
		assertTrue(keys(player).contains("label.valkyrielib.missing"));
	}

	@Test
	void thePreviewPlacesGhostBlocksThatAnEmptyHandRemoves() {
		start(Host.client());
		level.m_46597_(AT, ModuleTest.CONT.m_49966_());
		openMenu();
		// NXPYNZ maps +x to -x and +z to -z and keeps y. The ghosts are therefore expected at
		// (-1,0,0), (0,1,0) and (0,0,-1).
		auto(AutoMode.PREVIEW, XYZOrientation.NXPYNZ);
		tick(10);
		BlockPos ghost = AT.m_7918_(-1, 0, 0);
		FakeTile tile = assertInstanceOf(FakeTile.class, level.m_7702_(ghost));
		// The ghost's tile holds the stack of the block that belongs there, here the slave.
		assertSame(ModuleTest.SLAVE, Block.m_49814_(tile.getStack().m_41720_()));
		assertSame(MMultiblock.GHOST_BLOCK, level.m_8055_(AT.m_7918_(0, 1, 0)).m_60734_());
		assertSame(MMultiblock.GHOST_BLOCK, level.m_8055_(AT.m_7918_(0, 0, -1)).m_60734_());
		MMultiblock.GHOST_BLOCK.m_6227_(level.m_8055_(ghost), level, ghost, player, InteractionHand.MAIN_HAND, null);
		assertTrue(level.m_8055_(ghost).m_60795_());
		// The level records no added entities, so removing the ghost dropped nothing.
		assertTrue(level.addedEntities().isEmpty());
	}

	@Test
	void breakAndBuildClearsTheWayThenBuilds() {
		start(Host.client());
		level.m_46597_(AT, ModuleTest.CONT.m_49966_());
		// The stone sits at -x, where NXNYPZ puts a slave. The break step must clear it before the
		// slave is placed there.
		level.m_46597_(AT.m_7918_(-1, 0, 0), STONE.m_49966_());
		player.m_150109_().m_36054_(new ItemStack(ModuleTest.SLAVE, 3));
		openMenu();
		auto(AutoMode.BREAK_AND_BUILD, XYZOrientation.NXNYPZ);
		tick(40);
		TestControllerTile cont = controllerAt(AT);
		assertTrue(cont.isFormed());
		assertEquals(XYZOrientation.NXNYPZ, cont.getOrientation());
		assertInstanceOf(TestSlaveTile.class, level.m_7702_(AT.m_7918_(-1, 0, 0)));
		assertEquals(0, count(ModuleTest.SLAVE));
		assertTrue(keys(player).containsAll(Set.of("status.valkyrielib.starting_destructor", "status.valkyrielib.destructor.finished", "status.valkyrielib.constructor.finished")));
	}

	@Test
	void aPlayerOutOfReachChangesNothing() {
		start(Host.client());
		level.m_46597_(AT, ModuleTest.CONT.m_49966_());
		player.m_150109_().m_36054_(new ItemStack(ModuleTest.SLAVE, 3));
		openMenu();
		// The player moves far away after the menu opens, so only reach stops the build.
		player.m_6034_(100, 64, 100);
		auto(AutoMode.BUILD, XYZOrientation.PXPYPZ);
		tick(20);
		assertEquals(3, count(ModuleTest.SLAVE));
		assertTrue(level.m_8055_(AT.m_7918_(1, 0, 0)).m_60795_());
	}

	/** The coloured controller at AT with the test module's slaves at +x, +y, +z and a booster at -x. */
	ColouredController placeBoosted() {
		level.m_46597_(AT, colouredController.m_49966_());
		level.m_46597_(AT.m_7918_(1, 0, 0), ModuleTest.SLAVE.m_49966_());
		level.m_46597_(AT.m_7918_(0, 1, 0), ModuleTest.SLAVE.m_49966_());
		level.m_46597_(AT.m_7918_(0, 0, 1), ModuleTest.SLAVE.m_49966_());
		level.m_46597_(AT.m_7918_(-1, 0, 0), booster.m_49966_());
		return (ColouredController) level.m_7702_(AT);
	}

	@Test
	void colouredTilesKeepTheirColours() {
		start(Host.client());
		ColouredController cont = placeBoosted();
		Booster part = (Booster) level.m_7702_(AT.m_7918_(-1, 0, 0));
		// Channels 0 and 1 are set on the controller and channel 0 on the booster. The reload and
		// the client checks below read these values.
		cont.setColor(0, 0xFF112233);
		cont.setColor(1, 0xFF445566);
		part.setColor(0, 0xFF778899);
		part.m_6596_();
		cont.m_6596_();
		// saved and loaded again, as when the chunk is saved
		ColouredController reloaded = new ColouredController(AT, cont.m_58900_());
		reloaded.m_142466_(cont.m_187482_());
		assertEquals(0xFF112233, reloaded.getColor(0));
		assertEquals(0xFF445566, reloaded.getColor(1));
		// and on the client
		syncToClient();
		Level client = Minecraft.m_91087_().f_91073_;
		assertEquals(0xFF778899, ((Booster) client.m_7702_(AT.m_7918_(-1, 0, 0))).getColor(0));
		assertEquals(0xFF445566, ((ColouredController) client.m_7702_(AT)).getColor(1));
		// item data carries no colours
		CompoundTag item = cont.save(new CompoundTag(), SaveDataType.ITEM);
		// A save of type ITEM leaves out the "colors" key that tile saves carry.
		assertFalse(item.m_128441_("colors"));
		// multi-coloured slaves built from one default array colour apart
		Color4[] defaults = {Color4.WHITE, Color4.WHITE};
		MultiColoredModifierSlaveTile one = new MultiColoredModifierSlaveTile(boosterType, defaults, new int[] {0, 1}, new int[] {0, 1}, AT, booster.m_49966_());
		MultiColoredModifierSlaveTile two = new MultiColoredModifierSlaveTile(boosterType, defaults, new int[] {0, 1}, new int[] {0, 1}, AT, booster.m_49966_());
		one.setColor(1, 0xFF112233);
		assertEquals(0xFF112233, one.getColor(1));
		assertEquals(Color4.WHITE.getRGBA(), two.getColor(1));
	}

	@Test
	void theFormedControllerReadsItsModifierValues() {
		start(Host.dedicatedServer());
		ColouredController cont = placeBoosted();
		// The value 4 is written into the booster's attribute tag before forming. The formed
		// controller must then sum 4 from its one modifier.
		SPEED.writeToNBT(((Booster) level.m_7702_(AT.m_7918_(-1, 0, 0))).getAttributeTag(), 4);
		tick(100);
		assertTrue(cont.isFormed());
		// The slaves at +x, +y, +z with the booster at -x fit only the PXPYPZ orientation of tier
		// 1.
		assertEquals(XYZOrientation.PXPYPZ, cont.getOrientation());
		assertEquals(4, cont.speed());
	}

	// --- the rules the jobs rest on ---

	@Test
	void orientationsAreRotationsThatUndoAndNameTheirSides() {
		Set<XYZOrientation> seen = new HashSet<>();
		BlockOffset probe = new BlockOffset(1, 2, 3);
		for (XYZOrientation o : XYZOrientation.getAll()) {
			// The probe (1,2,3) has three different non-zero parts. A swapped axis or sign that
			// the opposite rotation failed to undo would show.
			assertEquals(probe, probe.getRotated(o).getRotated(o.getOpposite()));
			assertSame(o, XYZOrientation.getByIndex(o.getIndex()));
			// no mirror images: x turned cross y turned is z turned
			BlockOffset x = new BlockOffset(1, 0, 0).getRotated(o), y = new BlockOffset(0, 1, 0).getRotated(o), z = new BlockOffset(0, 0, 1).getRotated(o);
			// This computes the cross product of rotated x and rotated y. For PXPYPZ, (1,0,0) ×
			// (0,1,0) gives (0,0,1), equal to rotated z; a mirrored orientation would give the
			// negated z instead.
			assertEquals(z, new BlockOffset(x.getYOffset() * y.getZOffset() - x.getZOffset() * y.getYOffset(),
					x.getZOffset() * y.getXOffset() - x.getXOffset() * y.getZOffset(), x.getXOffset() * y.getYOffset() - x.getYOffset() * y.getXOffset()));
			assertTrue(seen.add(o));
		}
		assertEquals(24, seen.size());
		// An index equal to the count of orientations, 24, gives null.
		assertNull(XYZOrientation.getByIndex(24));
		assertEquals(Direction.NORTH, XYZOrientation.PXPYPZ.getDirectionFrom(RelativeDirection.FORWARD));
		assertEquals(Direction.UP, XYZOrientation.PXPYPZ.getDirectionFrom(RelativeDirection.UP));
		assertEquals(Direction.SOUTH, XYZOrientation.NXPYNZ.getDirectionFrom(RelativeDirection.FORWARD));
		assertEquals(Direction.DOWN, XYZOrientation.PXNYNZ.getDirectionFrom(RelativeDirection.UP));
	}

	@Test
	void aStructureMapKeepsTheFirstStructureOfATier() {
		start(Host.dedicatedServer());
		Structure other = Structure.Builder.create().addComponent(ModuleTest.COMP, 2, 0, 0).build();
		// Tier 1 is added twice. The map keeps the first structure, TEST, and the second is
		// ignored.
		StructureMap tiers = new StructureMap(new VLID("mbtest", "tiers")).addTier(1, ModuleTest.TEST).addTier(1, other).addTier(2, other);
		assertSame(ModuleTest.TEST, tiers.getStructure(1));
		assertTrue(tiers.hasStructure(2));
		assertNull(tiers.getStructure(3));
		assertEquals(Set.of(1, 2), Set.copyOf(tiers.getIDList()));
		// The title key is built from the map's namespace mbtest and path tiers.
		assertEquals("multiblock.mbtest.tiers.strucute.list", ((MutableComponent) tiers.getListTitle()).key());
	}

	@Test
	void aBuilderRefusesUnregisteredComponentsAndTakenOffsets() {
		start(Host.dedicatedServer());
		Component stray = new Component(new ComponentID("mbtest", "stray")) {
			public boolean isValid(ItemStack stack) { return false; }
			public boolean isValid(BlockEntity tile, XYZOrientation orientation) { return false; }
			public BlockState validateState(BlockState state, XYZOrientation orientation) { return state; }
		};
		// The stray component was never registered, so the builder throws when it is added.
		assertThrows(RuntimeException.class, () -> Structure.Builder.create().addComponent(stray, 1, 0, 0));
		// A second component at an offset that is already taken throws.
		assertThrows(RuntimeException.class, () -> Structure.Builder.create().addComponent(ModuleTest.COMP, 1, 0, 0).addComponent(ModuleTest.COMP, 1, 0, 0));
		assertThrows(NullPointerException.class, () -> Structure.Builder.create().addComponent(null, 1, 0, 0));
		Structure one = Structure.Builder.create().addValidOrientation(XYZOrientation.PXPYPZ, XYZOrientation.NXNYPZ).addComponent(ModuleTest.COMP, 1, 0, 0).build();
		// The next orientation steps through the valid ones in the order added and wraps around
		// after the last.
		assertEquals(XYZOrientation.NXNYPZ, one.getNextOrientation(XYZOrientation.PXPYPZ));
		assertEquals(XYZOrientation.PXPYPZ, one.getNextOrientation(XYZOrientation.NXNYPZ));
		assertFalse(one.isValidOrientation(XYZOrientation.PZPXPY));
	}

	@Test
	void aWrongBlockAtAPositionKeepsTheStructureUnformed() {
		start(Host.dedicatedServer());
		TestControllerTile cont = placeStructure(1, 1, 1);
		// A booster replaces the +z slave before any tick. Even after 150 ticks no slave gets a
		// controller.
		level.m_46597_(AT.m_7918_(0, 0, 1), booster.m_49966_());
		tick(150);
		assertFalse(cont.isFormed());
		assertNull(((TestSlaveTile) level.m_7702_(AT.m_7918_(1, 0, 0))).getController());
	}

	@Test
	void unloadedPositionsAreSkippedAndReported() {
		start(Host.client());
		// x 16 starts a chunk where nothing was placed, so the area around +x is not loaded
		BlockPos at = new BlockPos(14, 64, 8);
		level.m_46597_(at, ModuleTest.CONT.m_49966_());
		// at + (2,0,0) is x 16, in the chunk that is not loaded.
		assertFalse(level.m_46749_(at.m_7918_(2, 0, 0)));
		player.m_6034_(14.5, 64, 10.5);
		player.m_150109_().m_36054_(new ItemStack(ModuleTest.SLAVE, 3));
		ModuleTest.CONT.m_6227_(level.m_8055_(at), level, at, player, InteractionHand.MAIN_HAND, null);
		VLib.NETWORK_HANDLER.sendToServer(new ControllerAutoPacket(at, AutoMode.BUILD, XYZOrientation.PXPYPZ));
		tick(20);
		assertTrue(keys(player).contains("status.valkyrielib.auto.not_loaded"));
		// One item is left, +x stays air and +y holds a slave. So the position next to the
		// unloaded chunk was skipped while the build went on elsewhere.
		assertEquals(1, count(ModuleTest.SLAVE));
		assertTrue(level.m_8055_(at.m_7918_(1, 0, 0)).m_60795_());
		assertInstanceOf(TestSlaveTile.class, level.m_7702_(at.m_7918_(0, 1, 0)));
		assertFalse(controllerAt(at).isFormed());
	}
}
