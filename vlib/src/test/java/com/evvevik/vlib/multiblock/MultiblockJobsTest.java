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
import com.evvevik.vlib.core.obj.tileentity.base.IOnUse;
import com.evvevik.vlib.core.obj.tileentity.base.IProvideGui;
import com.evvevik.vlib.core.obj.tileentity.module.ModuleBuilders;
import com.evvevik.vlib.core.util.NetworkUtils;
import com.evvevik.vlib.core.util.math.BlockOffset;
import com.evvevik.vlib.core.util.math.RelativeDirection;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.core.util.wrapped.VLContainerType;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.core.util.wrapped.VLRegistryClient;
import com.evvevik.vlib.core.util.wrapped.VLTileType;
import com.evvevik.vlib.modifier.attribute.AttributeID;
import com.evvevik.vlib.modifier.attribute.AttributeRegistry;
import com.evvevik.vlib.modifier.attribute.impl.IntAddAttribute;
import com.evvevik.vlib.modloader.VLForgeMod;
import com.evvevik.vlib.module.base.VLModule;
import com.evvevik.vlib.module.config.IConfig;
import com.evvevik.vlib.module.interfaces.IRegisterAssets;
import com.evvevik.vlib.module.interfaces.IRegisterAssetsClient;
import com.evvevik.vlib.multiblock.autoutil.AutoMode;
import com.evvevik.vlib.multiblock.component.Component;
import com.evvevik.vlib.multiblock.component.ComponentID;
import com.evvevik.vlib.multiblock.component.ComponentRegistry;
import com.evvevik.vlib.multiblock.obj.tile.FakeTile;
import com.evvevik.vlib.multiblock.obj.tile.impl.colored.ColoredControllerTile;
import com.evvevik.vlib.multiblock.obj.tile.impl.colored.ColoredModifierSlaveTile;
import com.evvevik.vlib.multiblock.obj.tile.impl.colored.ColoredSlaveTile;
import com.evvevik.vlib.multiblock.ui.ControllerAutoPacket;
import com.evvevik.vlib.multiblock.ui.client.ControllerAutoGui;
import com.evvevik.vlib.multiblock.ui.client.ControllerGui;
import com.evvevik.vlib.multiblock.ui.container.ControllerContainer;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.registries.ForgeRegistries;
import standin.host.Host;

/** Multiblock structures, forming, slaves, the auto tools and ghost blocks, from the stand-in host. */
class MultiblockJobsTest {

	static final IntAddAttribute SPEED = new IntAddAttribute(new AttributeID("mbtest", "speed"), 0);

	/** A slave of the test multiblock. */
	static final Component PART = new Component(new ComponentID("mbtest", "part")) {
		@Override
		public boolean isValid(ItemStack stack) {
			return Block.m_49814_(stack.m_41720_()) == slave;
		}
		@Override
		public boolean isValid(BlockEntity tile, XYZOrientation orientation) {
			return tile instanceof Slave;
		}
		@Override
		public BlockState validateState(BlockState state, XYZOrientation orientation) {
			return state;
		}
		@Override
		public ItemStack getPlacementItem() {
			return new ItemStack(slave);
		}
	};

	/** A plain block in the way. */
	static final Block STONE = new Block(new BlockProps(VLMaterial.STONE).getBlockProperties());

	static Block controller, slave, booster;
	static BlockEntityType<?> controllerType, slaveType, boosterType;
	static MenuType<Menu> menuType;
	/** Tier 1: slaves at +x, +y, +z; tier 2: the same and a modifier at -x. */
	static StructureMap structures;

	/** Coloured slave block: one colour channel. */
	static class SlaveBlock extends VLTileBlock implements IColorProviderBlock {
		SlaveBlock(String name, Class<? extends BlockEntity> tile) {
			super(new VLID("mbtest", name), new BlockProps(VLMaterial.METAL).tab(VLib.getOrCreateGeneralTab()), tile);
		}
		@Override
		public int getColor(BlockAndTintGetter level, BlockState state, BlockPos pos, int tintIndex) {
			return 0;
		}
		@Override
		public int getColor(ItemStack stack, int tintIndex) {
			return 0;
		}
		@Override
		public int[] getAllColorChannels() {
			return new int[] {0};
		}
	}

	public static class Slave extends ColoredSlaveTile implements IOnUse {
		public Slave(BlockPos pos, BlockState state) {
			super(slaveType, pos, state);
		}
		@Override
		public boolean canUse(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
			return hasController();
		}
		@Override
		public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
			onUse(player);
			return InteractionResult.SUCCESS;
		}
	}

	public static class Booster extends ColoredModifierSlaveTile {
		public Booster(BlockPos pos, BlockState state) {
			super(boosterType, pos, state);
		}
	}

	/** The controller: tier 1 of the structures, or the tier its block was placed with. */
	public static class Controller extends ColoredControllerTile implements IProvideGui {
		public Controller(BlockPos pos, BlockState state) {
			super(controllerType, pos, state);
			setupMainModule();
			setupCCUModule(ModuleBuilders.module());
			modifierHandler.addScannable(SPEED);
		}
		@Override
		public Structure getStructure() {
			return structures.getStructure(getStructureID());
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
			return structures;
		}
		@Override
		public void openGui(Player player) {
			NetworkUtils.openGui((ServerPlayer) player, m_58900_().m_60734_(), (id, inv, p) -> new Menu(id, inv, this), buf -> buf.m_130064_(m_58899_()));
		}
		@Override
		public boolean shouldOpenGui(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
			return true;
		}
		@Override
		public AbstractContainerMenu createContainer(int windowId, Player player, BlockEntity tile) {
			return new Menu(windowId, player.m_150109_(), this);
		}
		int speed() {
			return modifierHandler.getAttributeFinazliedValueOrDefault(SPEED.getID(), -1);
		}
		boolean changeTier(int tier) {
			return scanner.changeStructure(tier);
		}
	}

	public static class Menu extends ControllerContainer<Controller> {
		public Menu(int id, Inventory inv, FriendlyByteBuf data) {
			super(menuType, id, inv, data);
		}
		public Menu(int id, Inventory inv, Controller tile) {
			super(menuType, id, inv, tile);
		}
		@Override
		protected void setupContainer() {
		}
	}

	public static class Screen extends ControllerGui<Controller, Menu> {
		public Screen(Menu menu, Inventory inv, net.minecraft.network.chat.Component title) {
			super(menu, inv, title);
		}
		@Override
		protected void addElements() {
		}
	}

	/** A mod built on the library: its multiblock parts and structures. */
	static class TestMod extends VLForgeMod {
		TestMod() {
			super("mbtest");
			AttributeRegistry.getInstance().register(SPEED);
			addModule(new Module());
		}
		@Override
		public void initMod() {
		}
		class Module extends VLModule implements IRegisterAssets, IRegisterAssetsClient {
			Module() {
				super("multiblocks");
			}
			@Override
			public void setupModule() {
				ComponentRegistry.getInstance().register(PART);
				Structure tier1 = Structure.Builder.create().addComponent(PART, 1, 0, 0).addComponent(PART, 0, 1, 0).addComponent(PART, 0, 0, 1).build();
				Structure tier2 = Structure.Builder.create().copy(tier1).addComponent(MMultiblock.MODIFIER_COMPONENT, -1, 0, 0).build();
				structures = new StructureMap(new VLID("mbtest", "test")).addTier(1, tier1).addTier(2, tier2);
			}
			@Override
			public void registerAssets(IConfig config, VLRegistry reg) {
				reg.registerBlock(controller = new VLTileBlock(new VLID("mbtest", "controller"), new BlockProps(VLMaterial.METAL), Controller.class));
				reg.registerTileType(controllerType = VLTileType.create(Controller::new, VLID.from(controller), controller));
				reg.registerContainerType(menuType = VLContainerType.create(Menu::new, VLID.from(controller)));
				reg.registerBlock(slave = new SlaveBlock("slave", Slave.class));
				reg.registerTileType(slaveType = VLTileType.create(Slave::new, VLID.from(slave), slave));
				reg.registerBlock(booster = new SlaveBlock("booster", Booster.class));
				reg.registerTileType(boosterType = VLTileType.create(Booster::new, VLID.from(booster), booster));
			}
			@Override
			public void registerAssetsClient(IConfig config, VLRegistryClient reg) {
				reg.registerScreenFactory(menuType, Screen::new);
			}
		}
	}

	static final BlockPos AT = new BlockPos(8, 64, 8);

	Host host;
	ServerLevel level;
	ServerPlayer player;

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
		player.m_6034_(AT.m_123341_() + 0.5, AT.m_123342_(), AT.m_123343_() + 3.5);
	}

	Controller controllerAt(BlockPos pos) {
		return (Controller) level.m_7702_(pos);
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			level.tick();
	}

	/** The controller at AT with slaves one block along x, y and z, each in the given direction. */
	Controller placeStructure(int sx, int sy, int sz) {
		level.m_46597_(AT, controller.m_49966_());
		level.m_46597_(AT.m_7918_(sx, 0, 0), slave.m_49966_());
		level.m_46597_(AT.m_7918_(0, sy, 0), slave.m_49966_());
		level.m_46597_(AT.m_7918_(0, 0, sz), slave.m_49966_());
		return controllerAt(AT);
	}

	/** Copies what the server sent (states and update tags) into the client's level. */
	void syncToClient() {
		Level client = Minecraft.m_91087_().f_91073_;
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
		player.messages.forEach(m -> addKeys(m, keys));
		return keys;
	}

	static void addKeys(net.minecraft.network.chat.Component text, Set<String> keys) {
		if (text instanceof MutableComponent m && m.key() != null)
			keys.add(m.key());
		text.m_7360_().forEach(part -> addKeys(part, keys));
	}

	int count(Block block) {
		int n = 0;
		for (ItemStack stack : player.m_150109_().f_35974_)
			if (!stack.m_41619_() && Block.m_49814_(stack.m_41720_()) == block)
				n += stack.m_41613_();
		return n;
	}

	/** Opens the controller's menu by using its block, as the player does before pressing "auto". */
	void openMenu() {
		controller.m_6227_(level.m_8055_(AT), level, AT, player, InteractionHand.MAIN_HAND, null);
	}

	void auto(AutoMode mode, XYZOrientation orientation) {
		VLib.NETWORK_HANDLER.sendToServer(new ControllerAutoPacket(AT, mode, orientation));
	}

	// --- jobs ---

	@Test
	void theStartRegistersTheGhostBlockAndTheModifierComponent() {
		start(Host.client());
		ResourceLocation ghost = new ResourceLocation(VLib.MOD_ID, "ghost_block");
		assertSame(MMultiblock.GHOST_BLOCK, ForgeRegistries.BLOCKS.getValue(ghost));
		assertSame(MMultiblock.FAKE_TILE_TYPE, ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(ghost));
		assertTrue(ComponentRegistry.getInstance().isRegistered(MMultiblock.MODIFIER_COMPONENT.getID()));
	}

	@Test
	void aStructureIsDefinedFromComponentsAndOrientations() {
		start(Host.dedicatedServer());
		Structure tier1 = structures.getStructure(1);
		assertEquals(3, tier1.getTotalBlocks());
		assertSame(PART, tier1.getComponent(new BlockOffset(0, 1, 0)));
		assertNull(tier1.getComponent(new BlockOffset(1, 1, 0)));
		assertEquals(24, tier1.getValidOrientations().size());
		Structure tier2 = structures.getStructure(2);
		// The modifier component sorts first (priority 700).
		assertEquals(List.of(MMultiblock.MODIFIER_COMPONENT, PART), tier2.getOrder());
		assertSame(MMultiblock.MODIFIER_COMPONENT, tier2.getComponent(new BlockOffset(-1, 0, 0)));
		assertEquals(2, tier2.getRequirements().size());
	}

	@Test
	void aControllerFormsWithItsSlavesInAnyOrientation() {
		start(Host.dedicatedServer());
		for (int octant = 0; octant < 8; octant++) {
			int sx = (octant & 1) == 0 ? 1 : -1, sy = (octant & 2) == 0 ? 1 : -1, sz = (octant & 4) == 0 ? 1 : -1;
			Controller cont = placeStructure(sx, sy, sz);
			tick(100);
			assertTrue(cont.isFormed(), "octant " + octant);
			XYZOrientation o = cont.getOrientation();
			Set<BlockPos> expected = Set.of(AT.m_7918_(sx, 0, 0), AT.m_7918_(0, sy, 0), AT.m_7918_(0, 0, sz));
			assertEquals(expected, new HashSet<>(structures.getStructure(1).getLayoutList(PART).getAllRotated(AT, o)));
			for (BlockPos pos : expected) {
				assertEquals(AT, ((Slave) level.m_7702_(pos)).getController());
				assertTrue(cont.isSlave(pos));
			}
			// clear for the next octant
			for (BlockPos pos : expected)
				level.m_7471_(pos, false);
			level.m_7471_(AT, false);
		}
	}

	@Test
	void theFormedStateAndOrientationReachTheClient() {
		start(Host.client());
		Controller cont = placeStructure(1, -1, 1);
		tick(100);
		syncToClient();
		Controller onClient = (Controller) Minecraft.m_91087_().f_91073_.m_7702_(AT);
		assertNotSame(cont, onClient);
		assertTrue(onClient.isFormed());
		assertEquals(cont.getOrientation(), onClient.getOrientation());
	}

	@Test
	void breakingASlaveDeformsTheStructureAndFreesTheOthers() {
		start(Host.dedicatedServer());
		Controller cont = placeStructure(1, 1, 1);
		tick(100);
		assertTrue(cont.isFormed());
		level.m_46961_(AT.m_7918_(0, 1, 0), false);
		tick(20);
		assertFalse(cont.isFormed());
		assertNull(cont.getOrientation());
		Slave x = (Slave) level.m_7702_(AT.m_7918_(1, 0, 0));
		assertNull(x.getController());
		assertFalse(x.hasController());
	}

	@Test
	void usingASlaveOpensTheControllersMenu() {
		start(Host.dedicatedServer());
		Controller cont = placeStructure(1, 1, 1);
		tick(100);
		BlockPos at = AT.m_7918_(0, 0, 1);
		assertEquals(InteractionResult.SUCCESS, slave.m_6227_(level.m_8055_(at), level, at, player, InteractionHand.MAIN_HAND, null));
		Menu menu = assertInstanceOf(Menu.class, player.f_36096_);
		assertSame(cont, menu.getTile());
	}

	@Test
	void theAutoBuilderPlacesTheMissingSlavesFromTheInventory() {
		start(Host.client());
		level.m_46597_(AT, controller.m_49966_());
		player.m_150109_().m_36054_(new ItemStack(slave, 5));
		openMenu();
		auto(AutoMode.BUILD, XYZOrientation.PXPYPZ);
		tick(40);
		Controller cont = controllerAt(AT);
		assertTrue(cont.isFormed());
		assertEquals(XYZOrientation.PXPYPZ, cont.getOrientation());
		assertEquals(2, count(slave));
		assertTrue(keys(player).containsAll(Set.of("status.valkyrielib.starting_constructor", "status.valkyrielib.constructor.finished")));
	}

	@Test
	void theControllerScreensAutoButtonOpensTheOrientationList() {
		start(Host.client());
		level.m_46597_(AT, controller.m_49966_());
		syncToClient();
		openMenu();
		Screen screen = assertInstanceOf(Screen.class, Minecraft.m_91087_().f_91080_);
		assertSame(Minecraft.m_91087_().f_91073_.m_7702_(AT), screen.m_6262_().getTile());
		// the first side-menu button, left of the panel's top corner
		screen.m_6375_(screen.getGuiX() - 12 + 6, screen.getGuiY() + 4 + 6, 0);
		assertInstanceOf(ControllerAutoGui.class, Minecraft.m_91087_().f_91080_);
	}

	@Test
	void theOrientationListsButtonsSendTheAutoRequests() {
		start(Host.client());
		level.m_46597_(AT, controller.m_49966_());
		player.m_150109_().m_36054_(new ItemStack(slave, 3));
		syncToClient();
		openMenu();
		Controller onClient = (Controller) Minecraft.m_91087_().f_91073_.m_7702_(AT);
		ControllerAutoGui gui = new ControllerAutoGui(onClient, null) {
		};
		Minecraft.m_91087_().m_91152_(gui);
		// the first row is the first valid orientation; its build button is the second of four
		assertEquals(XYZOrientation.PXPYPZ, onClient.getValid().get(0));
		gui.m_6375_(gui.getGuiX() + 5 + 24 + 8, gui.getGuiY() + 17 + 28 + 8, 0);
		tick(40);
		assertTrue(controllerAt(AT).isFormed());
		assertEquals(XYZOrientation.PXPYPZ, controllerAt(AT).getOrientation());
		assertEquals(0, count(slave));
	}

	@Test
	void theAutoBuilderReportsWhatIsMissing() {
		start(Host.client());
		level.m_46597_(AT, controller.m_49966_());
		level.m_46597_(AT.m_7918_(0, 1, 0), STONE.m_49966_());
		player.m_150109_().m_36054_(new ItemStack(slave, 1));
		openMenu();
		auto(AutoMode.BUILD, XYZOrientation.PXPYPZ);
		tick(40);
		// One slave placed; the stone stays; one position has no item left.
		int placed = 0;
		for (BlockPos pos : List.of(AT.m_7918_(1, 0, 0), AT.m_7918_(0, 0, 1)))
			if (level.m_7702_(pos) instanceof Slave)
				placed++;
		assertEquals(1, placed);
		assertSame(STONE, level.m_8055_(AT.m_7918_(0, 1, 0)).m_60734_());
		assertEquals(0, count(slave));
		assertFalse(controllerAt(AT).isFormed());
		assertTrue(keys(player).contains("label.valkyrielib.missing"));
	}

	@Test
	void thePreviewPlacesGhostBlocksThatAnEmptyHandRemoves() {
		start(Host.client());
		level.m_46597_(AT, controller.m_49966_());
		openMenu();
		auto(AutoMode.PREVIEW, XYZOrientation.NXPYNZ);
		tick(10);
		BlockPos ghost = AT.m_7918_(-1, 0, 0);
		FakeTile tile = assertInstanceOf(FakeTile.class, level.m_7702_(ghost));
		assertSame(slave, Block.m_49814_(tile.getStack().m_41720_()));
		assertSame(MMultiblock.GHOST_BLOCK, level.m_8055_(AT.m_7918_(0, 1, 0)).m_60734_());
		assertSame(MMultiblock.GHOST_BLOCK, level.m_8055_(AT.m_7918_(0, 0, -1)).m_60734_());
		MMultiblock.GHOST_BLOCK.m_6227_(level.m_8055_(ghost), level, ghost, player, InteractionHand.MAIN_HAND, null);
		assertTrue(level.m_8055_(ghost).m_60795_());
		assertTrue(level.addedEntities().isEmpty());
	}

	@Test
	void breakingTheStructureGivesTheSlavesToThePlayer() {
		start(Host.client());
		Controller cont = placeStructure(1, 1, 1);
		tick(100);
		openMenu();
		auto(AutoMode.BREAK, cont.getOrientation());
		tick(20);
		for (BlockPos pos : List.of(AT.m_7918_(1, 0, 0), AT.m_7918_(0, 1, 0), AT.m_7918_(0, 0, 1)))
			assertTrue(level.m_8055_(pos).m_60795_());
		assertEquals(3, count(slave));
		assertFalse(cont.isFormed());
		assertTrue(keys(player).contains("status.valkyrielib.destructor.finished"));
	}

	@Test
	void breakAndBuildClearsTheWayThenBuilds() {
		start(Host.client());
		level.m_46597_(AT, controller.m_49966_());
		level.m_46597_(AT.m_7918_(-1, 0, 0), STONE.m_49966_());
		player.m_150109_().m_36054_(new ItemStack(slave, 3));
		openMenu();
		auto(AutoMode.BREAK_AND_BUILD, XYZOrientation.NXNYPZ);
		tick(40);
		Controller cont = controllerAt(AT);
		assertTrue(cont.isFormed());
		assertEquals(XYZOrientation.NXNYPZ, cont.getOrientation());
		assertInstanceOf(Slave.class, level.m_7702_(AT.m_7918_(-1, 0, 0)));
		assertEquals(0, count(slave));
		assertTrue(keys(player).containsAll(Set.of("status.valkyrielib.starting_destructor", "status.valkyrielib.destructor.finished", "status.valkyrielib.constructor.finished")));
	}

	@Test
	void aPlayerOutOfReachChangesNothing() {
		start(Host.client());
		level.m_46597_(AT, controller.m_49966_());
		player.m_150109_().m_36054_(new ItemStack(slave, 3));
		openMenu();
		player.m_6034_(100, 64, 100);
		auto(AutoMode.BUILD, XYZOrientation.PXPYPZ);
		tick(20);
		assertEquals(3, count(slave));
		assertTrue(level.m_8055_(AT.m_7918_(1, 0, 0)).m_60795_());
	}

	@Test
	void colouredTilesKeepTheirColours() {
		start(Host.client());
		Controller cont = placeStructure(1, 1, 1);
		Slave part = (Slave) level.m_7702_(AT.m_7918_(1, 0, 0));
		cont.setColor(0, 0xFF112233);
		cont.setColor(1, 0xFF445566);
		part.setColor(0, 0xFF778899);
		part.m_6596_();
		cont.m_6596_();
		// saved and loaded again, as when the chunk is saved
		Controller reloaded = new Controller(AT, cont.m_58900_());
		reloaded.m_142466_(cont.m_187482_());
		assertEquals(0xFF112233, reloaded.getColor(0));
		assertEquals(0xFF445566, reloaded.getColor(1));
		// and on the client
		syncToClient();
		Level client = Minecraft.m_91087_().f_91073_;
		assertEquals(0xFF778899, ((Slave) client.m_7702_(AT.m_7918_(1, 0, 0))).getColor(0));
		assertEquals(0xFF445566, ((Controller) client.m_7702_(AT)).getColor(1));
		// item data carries no colours
		CompoundTag item = cont.save(new CompoundTag(), com.evvevik.vlib.core.obj.tileentity.base.SaveDataType.ITEM);
		assertFalse(item.m_128441_("colors"));
	}

	@Test
	void theFormedControllerReadsItsModifierValues() {
		start(Host.dedicatedServer());
		Controller cont = placeStructure(1, 1, 1);
		level.m_46597_(AT.m_7918_(-1, 0, 0), booster.m_49966_());
		SPEED.writeToNBT(((Booster) level.m_7702_(AT.m_7918_(-1, 0, 0))).getAttributeTag(), 4);
		assertTrue(cont.changeTier(2));
		tick(100);
		assertTrue(cont.isFormed());
		assertEquals(XYZOrientation.PXPYPZ, cont.getOrientation());
		assertEquals(4, cont.speed());
	}

	// --- the rules the jobs rest on ---

	@Test
	void orientationsAreRotationsThatUndoAndNameTheirSides() {
		Set<XYZOrientation> seen = new HashSet<>();
		BlockOffset probe = new BlockOffset(1, 2, 3);
		for (XYZOrientation o : XYZOrientation.getAll()) {
			assertEquals(probe, probe.getRotated(o).getRotated(o.getOpposite()));
			assertSame(o, XYZOrientation.getByIndex(o.getIndex()));
			// no mirror images: x turned cross y turned is z turned
			BlockOffset x = new BlockOffset(1, 0, 0).getRotated(o), y = new BlockOffset(0, 1, 0).getRotated(o), z = new BlockOffset(0, 0, 1).getRotated(o);
			assertEquals(z, new BlockOffset(x.getYOffset() * y.getZOffset() - x.getZOffset() * y.getYOffset(),
					x.getZOffset() * y.getXOffset() - x.getXOffset() * y.getZOffset(), x.getXOffset() * y.getYOffset() - x.getYOffset() * y.getXOffset()));
			assertTrue(seen.add(o));
		}
		assertEquals(24, seen.size());
		assertNull(XYZOrientation.getByIndex(24));
		assertEquals(Direction.NORTH, XYZOrientation.PXPYPZ.getDirectionFrom(RelativeDirection.FORWARD));
		assertEquals(Direction.UP, XYZOrientation.PXPYPZ.getDirectionFrom(RelativeDirection.UP));
		assertEquals(Direction.SOUTH, XYZOrientation.NXPYNZ.getDirectionFrom(RelativeDirection.FORWARD));
		assertEquals(Direction.DOWN, XYZOrientation.PXNYNZ.getDirectionFrom(RelativeDirection.UP));
	}

	@Test
	void aStructureMapKeepsTheFirstStructureOfATier() {
		start(Host.dedicatedServer());
		Structure other = Structure.Builder.create().addComponent(PART, 2, 0, 0).build();
		structures.addTier(1, other);
		assertNotSame(other, structures.getStructure(1));
		assertTrue(structures.hasStructure(2));
		assertNull(structures.getStructure(3));
		assertEquals(Set.of(1, 2), Set.copyOf(structures.getIDList()));
		assertEquals("multiblock.mbtest.test.strucute.list", ((MutableComponent) structures.getListTitle()).key());
	}

	@Test
	void aBuilderRefusesUnregisteredComponentsAndTakenOffsets() {
		start(Host.dedicatedServer());
		Component stray = new Component(new ComponentID("mbtest", "stray")) {
			public boolean isValid(ItemStack stack) { return false; }
			public boolean isValid(BlockEntity tile, XYZOrientation orientation) { return false; }
			public BlockState validateState(BlockState state, XYZOrientation orientation) { return state; }
		};
		assertThrows(RuntimeException.class, () -> Structure.Builder.create().addComponent(stray, 1, 0, 0));
		assertThrows(RuntimeException.class, () -> Structure.Builder.create().addComponent(PART, 1, 0, 0).addComponent(PART, 1, 0, 0));
		assertThrows(NullPointerException.class, () -> Structure.Builder.create().addComponent(null, 1, 0, 0));
		Structure one = Structure.Builder.create().addValidOrientation(XYZOrientation.PXPYPZ, XYZOrientation.NXNYPZ).addComponent(PART, 1, 0, 0).build();
		assertEquals(XYZOrientation.NXNYPZ, one.getNextOrientation(XYZOrientation.PXPYPZ));
		assertEquals(XYZOrientation.PXPYPZ, one.getNextOrientation(XYZOrientation.NXNYPZ));
		assertFalse(one.isValidOrientation(XYZOrientation.PZPXPY));
	}

	@Test
	void aWrongBlockAtAPositionKeepsTheStructureUnformed() {
		start(Host.dedicatedServer());
		Controller cont = placeStructure(1, 1, 1);
		level.m_46597_(AT.m_7918_(0, 0, 1), booster.m_49966_());
		tick(150);
		assertFalse(cont.isFormed());
		assertNull(((Slave) level.m_7702_(AT.m_7918_(1, 0, 0))).getController());
	}

	@Test
	void unloadedPositionsAreSkippedAndReported() {
		start(Host.client());
		// x 16 starts a chunk where nothing was placed, so the area around +x is not loaded
		BlockPos at = new BlockPos(14, 64, 8);
		level.m_46597_(at, controller.m_49966_());
		assertFalse(level.m_46749_(at.m_7918_(2, 0, 0)));
		player.m_6034_(14.5, 64, 10.5);
		player.m_150109_().m_36054_(new ItemStack(slave, 3));
		controller.m_6227_(level.m_8055_(at), level, at, player, InteractionHand.MAIN_HAND, null);
		VLib.NETWORK_HANDLER.sendToServer(new ControllerAutoPacket(at, AutoMode.BUILD, XYZOrientation.PXPYPZ));
		tick(20);
		assertTrue(keys(player).contains("status.valkyrielib.auto.not_loaded"));
		assertEquals(1, count(slave));
		assertTrue(level.m_8055_(at.m_7918_(1, 0, 0)).m_60795_());
		assertInstanceOf(Slave.class, level.m_7702_(at.m_7918_(0, 1, 0)));
		assertFalse(controllerAt(at).isFormed());
	}
}
