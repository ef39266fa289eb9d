package com.evvevik.vlib.core.ui.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.VLMaterial;
import com.evvevik.vlib.core.obj.block.withtile.VLHorizontalFacingTileBlock;
import com.evvevik.vlib.core.obj.block.withtile.VLTileBlock;
import com.evvevik.vlib.core.obj.container.rateconfig.IConfigurableIORate;
import com.evvevik.vlib.core.obj.container.rateconfig.IHasRateConfigSideMenu;
import com.evvevik.vlib.core.obj.container.rateconfig.RateConfigPacket;
import com.evvevik.vlib.core.obj.item.base.IConfigurableIORateItem;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.util.obj.IOMode;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.integration.forge.energy.VLConfigurableRateEnergyStorage;
import com.evvevik.vlib.z_test_environment.BlockTest;
import com.evvevik.vlib.z_test_environment.ModuleTest;
import com.evvevik.vlib.z_test_environment.TileTest;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;
import org.lwjgl.glfw.GLFW;
import standin.host.Host;
import standin.host.Wire;

/**
 * The test machine of the test environment: placed, ticked, saved and loaded; used, it opens its
 * menu and screen, whose side menus edit the side config and the transfer rates on the server.
 */
class TileScreenJobsTest {
	/**
	 * POS is directly above BELOW: placing against BELOW's top face puts the block at POS.
	 */
	static final BlockPos POS = new BlockPos(2, 64, 3);
	static final BlockPos BELOW = new BlockPos(2, 63, 3);

	/** A test machine with two rate configs: an energy storage and an item rate. */
	public static class RateTile extends TileTest implements IHasRateConfigSideMenu {
		/**
		 * The tests rely on input starting at 500, input capped at 20000 and output capped at 800.
		 */
		final VLConfigurableRateEnergyStorage energy = new VLConfigurableRateEnergyStorage(100000, 0, 500, 500, 20000, 800, IOMode.IN);
		final ItemRate items = new ItemRate(this);

		public RateTile(BlockPos pos, BlockState state) {
			super(pos, state);
		}

		@Override
		public List<IConfigurableIORate> getRateConfigs() {
			// The panel's config type button cycles in this order: energy, items, then back to
			// energy.
			return List.of(energy, items);
		}
	}

	/** Items in only, up to an unlimited rate. */
	static class ItemRate implements IConfigurableIORateItem {
		final RateTile tile;
		int rate = 4;

		ItemRate(RateTile tile) {
			this.tile = tile;
		}

		/**
		 * A new wrapper on each call, with a null side.
		 */
		public IItemHandler getItemHandler() { return new SidedInvWrapper(tile, null); }
		public boolean isInputModeSupported() { return true; }
		public boolean isOutputModeSupported() { return false; }
		public IOMode getIOMode() { return IOMode.IN; }
		public void setCurrentIOMode(IOMode mode) { }
		public int getInputRate() { return rate; }
		public int getOutputRate() { return 0; }
		/**
		 * The panel shows this maximum as infinite.
		 */
		public int getMaxInputRate() { return Integer.MAX_VALUE; }
		public int getMaxOutputRate() { return 0; }
		public void setInputRate(int rate) { this.rate = rate; }
		public void setOutputRate(int rate) { }
	}

	/**
	 * Built with RateTile, so only this block's screen has the rate config button.
	 */
	static class RateBlock extends VLHorizontalFacingTileBlock {
		RateBlock() {
			super(new VLID("valkyrielib", "rate_test"), new BlockProps(VLMaterial.METAL), RateTile.class);
		}
	}

	static BlockTest machine() {
		return (BlockTest) ModuleTest.BLK;
	}

	Host host;
	ServerPlayer player;
	ServerLevel server;
	Level client;

	/** A client joins its integrated server, standing 3 blocks south of POS, looking north. */
	@BeforeEach
	void start() {
		host = Host.client();
		host.start(VLib::new);
		player = host.joinPlayer(new GameProfile(UUID.randomUUID(), "alex"));
		// 3 blocks south of POS's centre (6.5 - 3.5), facing north: the placed machine faces back
		// south.
		player.m_6034_(2.5, 64, 6.5);
		player.m_146922_(180);
		server = host.server().m_129783_();
		client = Minecraft.m_91087_().f_91073_;
	}

	/** Places the block from the player's hand, as the block item does, and mirrors it to the client. */
	BlockState place(VLTileBlock block) {
		// The hit is on BELOW's top face, so the context's position is POS, where the ticker and
		// client copy are set up.
		BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(BELOW), Direction.UP, BELOW, false);
		BlockPlaceContext context = new BlockPlaceContext(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
		BlockState state = block.m_5573_(context);
		server.m_7731_(context.m_8083_(), state, 3);
		block.m_6402_(server, POS, state, player, new ItemStack(block));
		client.m_7731_(POS, state, 3);
		// The client tile takes the server tile's update tag, so the screen starts from the same
		// side config.
		client.m_7702_(POS).handleUpdateTag(server.m_7702_(POS).m_5995_());
		return state;
	}

	/** Uses the block on the server: its menu opens there and its screen on the client. */
	BlockTest.Gui use(VLTileBlock block) {
		BlockState state = server.m_8055_(POS);
		block.m_6227_(state, server, POS, player, InteractionHand.MAIN_HAND, null);
		return (BlockTest.Gui) Minecraft.m_91087_().f_91080_;
	}

	static IElement element(VLContainerScreen<?> screen, String id) {
		return screen.elementList.stream().filter(e -> e.getRawID().equals(id)).findFirst().orElseThrow();
	}

	long packets(String type) {
		// The spaces on both sides keep one packet name from counting inside a longer one.
		return Wire.log.stream().filter(l -> l.contains(" " + type + " ")).count();
	}

	// The screen is 100x100, centred in the 427x240 window at (163, 70).
	static final int GX = 163, GY = 70;

	void click(BlockTest.Gui screen, int x, int y) {
		screen.m_6375_(GX + x, GY + y, 0);
	}

	/**
	 * The side-config button sits left of the screen at (-12, 4); slot 0's cell at (9, 9) has its
	 * front button at (6, 6).
	 */
	void toggleSideConfig(BlockTest.Gui screen) {
		// (-6, 10) falls inside the button at (-12, 4).
		click(screen, -6, 10);
	}

	void toggleFrontOfSlot0(BlockTest.Gui screen) {
		// The cell at 9, plus 8, is a point inside the front button, which starts at 9 + 6.
		click(screen, 9 + 8, 9 + 8);
	}

	@Test
	void theTestMachineFacesItsPlacerTicksSavesAndLoads() {
		BlockState state = place(machine());
		assertEquals(Direction.SOUTH, state.m_61143_(VLHorizontalFacingTileBlock.FACING));
		TileTest tile = (TileTest) server.m_7702_(POS);
		assertSame(ModuleTest.BLK_TILE_TYPE, tile.m_58903_());
		assertEquals(2, tile.m_6643_());

		// A non-null ticker means the server ticks that follow reach the tile.
		assertNotNull(machine().m_142354_(server, state, ModuleTest.BLK_TILE_TYPE));
		server.tick();
		server.tick();

		tile.m_6836_(1, new ItemStack(machine(), 5));
		CompoundTag saved = tile.m_187482_();
		assertTrue(saved.m_128441_("placedby"));
		assertTrue(saved.m_128441_("slot_config_inv"));
		TileTest loaded = new TileTest(POS, state);
		loaded.m_142466_(saved);
		assertEquals(5, loaded.m_8020_(1).m_41613_());
		assertEquals(machine().m_5456_(), loaded.m_8020_(1).m_41720_());
	}

	@Test
	void usingTheMachineOpensItsMenuAndScreen() {
		place(machine());
		BlockTest.Gui screen = use(machine());

		assertInstanceOf(BlockTest.Cont.class, player.f_36096_);
		assertSame(server.m_7702_(POS), ((BlockTest.Cont) player.f_36096_).getTile());
		BlockTest.Cont menu = screen.m_6262_();
		assertSame(client.m_7702_(POS), menu.getTile());
		assertEquals(2 + 36, menu.f_38839_.size());
		assertEquals(30, menu.m_38853_(1).f_40220_);

		assertEquals(GX, screen.getGuiX());
		assertEquals(GY, screen.getGuiY());
		assertEquals(GX, element(screen, "bg").getActualX());
		assertEquals(GX + 30, element(screen, "test").getActualX());
		assertEquals(GY + 34, element(screen, "test").getActualY());
		assertEquals(GX + 4, element(screen, "vst").getActualX());
		assertNotNull(screen.sidedConfigButton);
		// TileTest has no rate configs, so it gets no rate button. RateTile does.
		assertNull(screen.rateConfigButton);
	}

	@Test
	void aSideToggledInThePanelReachesTheServerWhenThePanelCloses() {
		place(machine());
		TileTest tile = (TileTest) server.m_7702_(POS);
		ItemStack stack = new ItemStack(machine());
		assertFalse(tile.m_7155_(0, stack, Direction.SOUTH));

		BlockTest.Gui screen = use(machine());
		toggleSideConfig(screen);
		assertTrue(screen.sidedConfigButton.isOpen());
		toggleFrontOfSlot0(screen);
		// The toggle stays on the client until the panel closes and sends its one packet.
		assertFalse(tile.m_7155_(0, stack, Direction.SOUTH));
		toggleSideConfig(screen);

		assertFalse(screen.sidedConfigButton.isOpen());
		assertEquals(1, packets("SidedConfigPacket"));
		// The machine faces its placer, south, so its front is the south side.
		assertArrayEquals(new int[]{0}, tile.m_7071_(Direction.SOUTH));
		// Only slot 0, only the south side, and only insertion.
		assertTrue(tile.m_7155_(0, stack, Direction.SOUTH));
		assertFalse(tile.m_7155_(1, stack, Direction.SOUTH));
		assertFalse(tile.m_7155_(0, stack, Direction.NORTH));
		assertFalse(tile.m_7157_(0, stack, Direction.SOUTH));
	}

	@Test
	void theClosingKeysSendThePanelAndAnUntouchedPanelClearsTheSides() {
		place(machine());
		TileTest tile = (TileTest) server.m_7702_(POS);
		ItemStack stack = new ItemStack(machine());
		BlockTest.Gui screen = use(machine());
		toggleSideConfig(screen);
		toggleFrontOfSlot0(screen);
		screen.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
		assertNull(Minecraft.m_91087_().f_91080_);
		assertEquals(1, packets("SidedConfigPacket"));
		assertTrue(tile.m_7155_(0, stack, Direction.SOUTH));

		// Another key sends nothing; the inventory key sends the panel, here never opened: an
		// empty config, which disables every side.
		screen = use(machine());
		// Enter neither closes the screen nor sends a packet.
		screen.m_7933_(GLFW.GLFW_KEY_ENTER, 0, 0);
		assertEquals(1, packets("SidedConfigPacket"));
		screen.m_7933_(GLFW.GLFW_KEY_E, 0, 0);
		assertNull(Minecraft.m_91087_().f_91080_);
		assertEquals(2, packets("SidedConfigPacket"));
		assertFalse(tile.m_7155_(0, stack, Direction.SOUTH));
		assertArrayEquals(new int[0], tile.m_7071_(Direction.SOUTH));
	}

	// The rate panel opens right of the second side button at (-12, 18): the config type button
	// at (5, 23), the input and output buttons at (5, 35) and (41, 35), the text box at (6, 48)
	// and the zero, minus, plus and max buttons from (5, 61), 18 apart.
	static final int ROW_TYPE = 28, ROW_MODE = 40, ROW_TEXT = 53, ROW_RATE = 66;

	BlockTest.Gui openRatePanel(RateBlock block) {
		place(block);
		BlockTest.Gui screen = use(block);
		// (-6, 24) falls inside the second side button at (-12, 18).
		click(screen, -6, 24);
		assertTrue(screen.rateConfigButton.isOpen());
		return screen;
	}

	/** The texts the screen draws: the buttons' labels and the text box's text. */
	static List<String> shown(BlockTest.Gui screen) {
		GuiGraphics graphics = new GuiGraphics();
		screen.m_88315_(graphics, 0, 0, 0);
		return graphics.drawnStrings;
	}

	/** A right click on the text box, here on its left edge, clears it. */
	void type(BlockTest.Gui screen, String text) {
		// The left click focuses the box and the right click empties it, so the typed text
		// replaces the old value.
		click(screen, 20, ROW_TEXT);
		screen.m_6375_(GX + 6, GY + ROW_TEXT, 1);
		for (char c : text.toCharArray())
			screen.m_5534_(c, 0);
	}

	@Test
	void theRatePanelSetsModesAndRatesOnTheServer() {
		RateBlock block = new RateBlock();
		BlockTest.Gui screen = openRatePanel(block);
		RateTile tile = (RateTile) server.m_7702_(POS);
		// Opening the rate panel has already sent one RateConfigPacket.
		assertEquals(1, packets("RateConfigPacket"));

		click(screen, 50, ROW_MODE);
		assertEquals(IOMode.OUT, tile.energy.getIOMode());
		type(screen, "650");
		assertEquals(650, tile.energy.getOutputRate());
		click(screen, 46, ROW_RATE);
		// A plain click steps by 100: 650 + 100 = 750.
		assertEquals(750, tile.energy.getOutputRate());
		click(screen, 64, ROW_RATE);
		assertEquals(800, tile.energy.getOutputRate());
		assertTrue(shown(screen).contains("valkyrielib.text.max"));
		// Changing the output rate leaves the input rate at its starting 500.
		assertEquals(500, tile.energy.getInputRate());

		// The next config: items, whose maximum is unlimited.
		click(screen, 20, ROW_TYPE);
		click(screen, 64, ROW_RATE);
		assertEquals(Integer.MAX_VALUE, tile.items.rate);
		assertTrue(shown(screen).contains("valkyrielib.text.infinite"));
		click(screen, 10, ROW_RATE);
		assertEquals(0, tile.items.rate);

		// Cycling wraps round to the energy storage, whose input mode comes back.
		click(screen, 20, ROW_TYPE);
		assertTrue(shown(screen).contains("valkyrielib.button.label.forge_energy"));
		click(screen, 10, ROW_MODE);
		assertEquals(IOMode.IN, tile.energy.getIOMode());
		// Switching the mode back keeps the output rate of 800.
		assertEquals(800, tile.energy.getOutputRate());
	}

	@Test
	void shiftAndAltChangeTheStepAndRatesStayWithinTheirBounds() {
		BlockTest.Gui screen = openRatePanel(new RateBlock());
		RateTile tile = (RateTile) server.m_7702_(POS);
		int plusX = 46, minusX = 28;

		click(screen, plusX, ROW_RATE);
		// Plain step 100: 500 + 100 = 600. Alt steps 10: 610. Alt and shift step 10000: 10610.
		// Shift alone steps 1000: 10610 - 1000 = 9610.
		assertEquals(600, tile.energy.getInputRate());
		screen.m_7933_(GLFW.GLFW_KEY_LEFT_ALT, 0, 0);
		click(screen, plusX, ROW_RATE);
		assertEquals(610, tile.energy.getInputRate());
		screen.m_7933_(GLFW.GLFW_KEY_RIGHT_SHIFT, 0, 0);
		click(screen, plusX, ROW_RATE);
		assertEquals(10610, tile.energy.getInputRate());
		screen.m_7920_(GLFW.GLFW_KEY_LEFT_ALT, 0, 0);
		click(screen, minusX, ROW_RATE);
		assertEquals(9610, tile.energy.getInputRate());
		screen.m_7920_(GLFW.GLFW_KEY_RIGHT_SHIFT, 0, 0);

		// Capped at the maximum, floored at zero; a typed rate above the maximum is held at it.
		screen.m_7933_(GLFW.GLFW_KEY_LEFT_SHIFT, 0, 0);
		screen.m_7933_(GLFW.GLFW_KEY_RIGHT_ALT, 0, 0);
		// With shift and alt held, two clicks would pass 20000 and stop there.
		click(screen, plusX, ROW_RATE);
		click(screen, plusX, ROW_RATE);
		assertEquals(20000, tile.energy.getInputRate());
		type(screen, "99999");
		assertEquals(20000, tile.energy.getInputRate());
		type(screen, "50");
		// 50 minus the step with shift and alt held is floored at 0.
		click(screen, minusX, ROW_RATE);
		assertEquals(0, tile.energy.getInputRate());
		assertTrue(shown(screen).contains("0"));
	}

	@Test
	void theServerHoldsReceivedRatesWithinTheirBounds() {
		openRatePanel(new RateBlock());
		RateTile tile = (RateTile) server.m_7702_(POS);
		CompoundTag energy = new CompoundTag();
		// Past both bounds on purpose: the server must hold input at 20000 and output at 0. The
		// mode travels as its ordinal.
		energy.m_128405_("forge_energy_mode", IOMode.OUT.ordinal());
		energy.m_128405_("forge_energy_input_rate", 50000);
		energy.m_128405_("forge_energy_output_rate", -5);
		CompoundTag configs = new CompoundTag();
		configs.m_128365_("forge_energy", energy);

		VLib.NETWORK_HANDLER.sendToServer(new RateConfigPacket(POS, configs));
		assertEquals(IOMode.OUT, tile.energy.getIOMode());
		assertEquals(20000, tile.energy.getInputRate());
		assertEquals(0, tile.energy.getOutputRate());
		// The item rate had no entry and keeps its own.
		assertEquals(4, tile.items.rate);
		// What is saved is the held value, not the 50000 that was sent.
		CompoundTag saved = tile.m_187482_().m_128469_("rate_config_data").m_128469_("forge_energy");
		assertEquals(20000, saved.m_128451_("forge_energy_input_rate"));
	}
}
