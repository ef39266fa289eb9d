/*
 * Each test starts a fresh client host and places the test block at pos in both the server and
 * client levels. It then drives the machine from the server side (open() for the menu, side() for
 * the automation handlers) and reads the client copy through onClient(). The side-config tests
 * build a packet from the client tile's config with enable(), send it to the server and check the
 * server tile. Each negative case breaks one condition before sending: the menu is closed, the
 * player is far away, or the position is wrong. In each of those cases the test expects the
 * FORWARD slot list to stay empty. onClient() casts the client player's current menu, so the tests
 * call open() before it.
 */
package com.evvevik.vlib.core.obj.tileentity.machine;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.obj.container.config.ISidedConfigurable.ConfigType;
import com.evvevik.vlib.core.obj.container.config.SidedConfigPacket;
import com.evvevik.vlib.core.obj.container.config.SidedConfigWL;
import com.evvevik.vlib.core.obj.container.item.VLFixedStackSizeInventory;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.ui.container.InputSlot;
import com.evvevik.vlib.core.ui.container.OutputSlot;
import com.evvevik.vlib.core.ui.container.VLSlot;
import com.evvevik.vlib.core.util.math.RelativeDirection;
import com.evvevik.vlib.core.util.obj.IOMode;
import com.evvevik.vlib.z_test_environment.BlockTest;
import com.evvevik.vlib.z_test_environment.ModuleTest;
import com.evvevik.vlib.z_test_environment.NetworkTest;
import com.evvevik.vlib.z_test_environment.TileTest;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.NetworkRegistry;
import standin.host.Host;

/**
 * The test environment's sided machine (TileTest: two input slots, facing north) with its menu: the
 * menu opens for a player, shift-click and blocked slots, the sides automation may use, and the
 * side config sent from the client.
 */
class MachineJobsTest {

	/**
	 * The out-of-reach test moves the player to (0.5, 0, 12), about ten blocks from this position.
	 */
	final BlockPos pos = new BlockPos(0, 0, 2);
	ServerPlayer player;
	ServerLevel level;
	TileTest tile;

	@BeforeEach
	void start() {
		// The host is built for the client distribution, so a client level and client player exist
		// next to the server ones. The onClient() and enable() helpers need both.
		Host host = Host.client();
		host.start(VLib::new);
		player = host.joinPlayer(new GameProfile(UUID.randomUUID(), "alex"));
		level = host.server().m_129783_();
		BlockState state = ModuleTest.BLK.m_49966_();
		level.m_7731_(pos, state, 3);
		// the client has the chunk as well
		Minecraft.m_91087_().f_91073_.m_7731_(pos, state, 3);
		// The cast holds only while the test block's tile is a TileTest. The other tests use this
		// server instance, not the client copy.
		tile = (TileTest) level.m_7702_(pos);
	}

	/** The player uses the block. */
	BlockTest.Cont open() {
		// The hit result is null. The menu this opens becomes the server player's open menu, which
		// is read back on the next line.
		ModuleTest.BLK.m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, null);
		return (BlockTest.Cont) player.f_36096_;
	}

	/** The same menu on the client. */
	static BlockTest.Cont onClient() {
		return (BlockTest.Cont) Minecraft.m_91087_().f_91074_.f_36096_;
	}

	/** What the client's side-config panel sends: the client tile's config with one more slot enabled. */
	SidedConfigPacket enable(BlockPos at, int slot, RelativeDirection dir) {
		// The config starts from the client tile's copy, as the panel would have it. Changing it
		// does not touch the server tile until the packet is handled. orElseThrow fails the test
		// if the tile offers no item config.
		SidedConfigWL config = onClient().getTile().getSidedConfigCopy(ConfigType.ITEM).orElseThrow();
		config.enableDirection(slot, dir);
		CompoundTag nbt = new CompoundTag();
		// The config goes under the key "inv". The saved tile later holds its config under
		// "slot_config_inv".
		nbt.m_128365_("inv", config.serializeNBT());
		// The target position is a parameter, not the tile's own position, so the wrong-position
		// test can send the same config to another block.
		return new SidedConfigPacket(at, nbt);
	}

	IItemHandler side(Direction dir) {
		// orElseThrow fails if a side offers no handler at all. So the zero-slot checks in the
		// tests mean a handler is present but shows no slots.
		return tile.getCapability(ForgeCapabilities.ITEM_HANDLER, dir).resolve().orElseThrow();
	}

	@Test
	void theMenuOpensWithTheTileSlotsAndThePlayerInventory() {
		BlockTest.Cont menu = open();
		assertSame(tile, menu.getTile());
		// The menu holds the 2 tile slots first, then the 36 player inventory slots. Index 2 is
		// therefore the first player slot.
		assertEquals(2 + 36, menu.f_38839_.size());
		assertSame(player.m_150109_(), menu.f_38839_.get(2).f_40218_);

		assertNotNull(onClient());
		// The client holds its own tile instance at the same position, built from what the server
		// sent.
		assertNotSame(tile, onClient().getTile());
		assertEquals(pos, onClient().getTile().m_58899_());
		assertEquals(2 + 36, onClient().f_38839_.size());
	}

	@Test
	void shiftClickMovesStacksBetweenTheTileAndThePlayer() {
		BlockTest.Cont menu = open();
		player.m_150109_().m_6836_(0, new ItemStack(Items.f_42415_, 10));
		// Index 29 comes after the 2 tile slots and the 27 main inventory slots, so it is the
		// first hotbar slot. That slot shows inventory index 0, where the 10 diamonds were put.
		int hotbar0 = 2 + 27;

		menu.m_150399_(hotbar0, 0, ClickType.QUICK_MOVE, player);
		assertEquals(10, tile.m_8020_(0).m_41613_());
		assertTrue(player.m_150109_().m_8020_(0).m_41619_());

		menu.m_150399_(0, 0, ClickType.QUICK_MOVE, player);
		assertTrue(tile.m_8020_(0).m_41619_());
		// The stack comes back at inventory index 8, the last hotbar slot, not at index 0 where it
		// started.
		assertEquals(10, player.m_150109_().m_8020_(8).m_41613_());
	}

	@Test
	void blockedSlotsStayBlocked() {
		BlockTest.Cont menu = open();
		tile.m_6836_(0, new ItemStack(Items.f_42415_, 5));
		// Slot 0 is blocked only after the 5 diamonds are already in it. So both clicks below act
		// on a full slot.
		menu.blockInteraction(0);

		menu.m_150399_(0, 0, ClickType.PICKUP, player);
		menu.m_150399_(0, 0, ClickType.QUICK_MOVE, player);
		assertEquals(5, tile.m_8020_(0).m_41613_());
		// The carried stack stays empty, so the pickup click took nothing.
		assertTrue(menu.m_142621_().m_41619_());
		// the server's update of a blocked slot still reaches the client's menu
		onClient().blockInteraction(0);
		onClient().m_182406_(0, 0, new ItemStack(Items.f_42415_, 5));
		assertEquals(5, onClient().getTile().m_8020_(0).m_41613_());

		// After the reset the same pickup click takes all 5 into the carried stack and leaves tile
		// slot 0 empty.
		menu.resetBlockedSlots();
		menu.m_150399_(0, 0, ClickType.PICKUP, player);
		assertEquals(5, menu.m_142621_().m_41613_());
		assertTrue(tile.m_8020_(0).m_41619_());
	}

	@Test
	void slotsFollowTheRulesOfTheirInventory() {
		// The assertions below expect a limit of 16 on slot 1. Both slots 0 and 1 are used.
		VLFixedStackSizeInventory inv = new VLFixedStackSizeInventory(16, 2);
		// The inventory accepts only diamonds. The InputSlot checks below follow this rule for a
		// diamond and for another item.
		inv.setCanPlace((slot, stack) -> stack.m_41720_() == Items.f_42415_);
		ItemStack diamond = new ItemStack(Items.f_42415_);
		assertTrue(new InputSlot(inv, 0, 0, 0).m_5857_(diamond));
		assertFalse(new InputSlot(inv, 0, 0, 0).m_5857_(new ItemStack(Items.f_42446_)));
		// The output slot refuses even a diamond that the inventory itself would accept.
		assertFalse(new OutputSlot(inv, 1, 0, 0).m_5857_(diamond));
		assertEquals(16, new VLSlot(inv, 1, 0, 0).m_5866_(diamond));
	}

	@Test
	void automationUsesOnlyTheSidesTheConfigAllows() {
		// Both slots start in IN mode and no slot is enabled on any side. So every one of the six
		// sides gives a handler with 0 slots.
		assertEquals(2, tile.m_6643_());
		assertEquals(List.of(IOMode.IN, IOMode.IN), tile.getSlotModes());
		for (Direction dir : Direction.values())
			assertEquals(0, side(dir).getSlots());

		open();
		// The class sets the machine to face north, so enabling slot 0 FORWARD should open the
		// NORTH side checked next.
		VLib.NETWORK_HANDLER.sendToServer(enable(pos, 0, RelativeDirection.FORWARD));

		IItemHandler front = side(Direction.NORTH);
		assertEquals(1, front.getSlots());
		// An empty remainder means all 5 were accepted into tile slot 0.
		assertTrue(front.insertItem(0, new ItemStack(Items.f_42415_, 5), false).m_41619_());
		assertEquals(5, tile.m_8020_(0).m_41613_());
		// Extraction through the front gives back nothing, even though 5 diamonds sit in the slot.
		assertTrue(front.extractItem(0, 5, false).m_41619_());
		assertEquals(0, side(Direction.SOUTH).getSlots());
		assertEquals(0, side(Direction.UP).getSlots());

		// a neighbour that keeps the handler finds it gone once the machine is removed
		LazyOptional<IItemHandler> kept = tile.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.NORTH);
		// The handler was kept before removal; this check confirms the removal invalidated it.
		level.m_7471_(pos, false);
		assertFalse(kept.isPresent());
	}

	@Test
	void theSentConfigChangesTheServerTileAndIsSaved() {
		open();
		VLib.NETWORK_HANDLER.sendToServer(enable(pos, 1, RelativeDirection.UP));
		// Only slot 1 is listed for UP. The new direction was added to the client copy before it
		// was sent.
		assertArrayEquals(new int[]{1}, tile.getSlotsForRelativeDirection(RelativeDirection.UP));

		CompoundTag saved = tile.save(new CompoundTag(), SaveDataType.TILE);
		assertTrue(saved.m_128441_("slot_config_inv"));
		// The fresh tile is built outside any level. Its UP slots can come only from the saved
		// tag.
		TileTest loaded = new TileTest(pos, tile.m_58900_());
		loaded.load(saved, SaveDataType.TILE);
		assertArrayEquals(new int[]{1}, loaded.getSlotsForRelativeDirection(RelativeDirection.UP));
	}

	@Test
	void aPacketFromAPlayerWithoutTheMenuOpenChangesNothing() {
		open();
		// The packet is built while the menu is still open, because enable() reads the client
		// menu. The menu is closed before the packet is sent.
		SidedConfigPacket packet = enable(pos, 0, RelativeDirection.FORWARD);
		player.m_6915_();
		VLib.NETWORK_HANDLER.sendToServer(packet);
		assertEquals(0, tile.getSlotsForRelativeDirection(RelativeDirection.FORWARD).length);
	}

	@Test
	void aPacketFromAPlayerOutOfReachChangesNothing() {
		open();
		// The player moves away after opening, so the menu stays open and distance is the only
		// condition that changes.
		player.m_6034_(0.5, 0, 12);
		VLib.NETWORK_HANDLER.sendToServer(enable(pos, 0, RelativeDirection.FORWARD));
		assertEquals(0, tile.getSlotsForRelativeDirection(RelativeDirection.FORWARD).length);
	}

	@Test
	void aPacketForAnotherPositionChangesNothing() {
		// The second block one above pos has its own tile. The player's menu is for pos, so the
		// packet names a tile the player has not opened, and neither tile may change.
		BlockPos other = pos.m_7918_(0, 1, 0);
		level.m_7731_(other, ModuleTest.BLK.m_49966_(), 3);
		open();
		VLib.NETWORK_HANDLER.sendToServer(enable(other, 0, RelativeDirection.FORWARD));
		assertEquals(0, tile.getSlotsForRelativeDirection(RelativeDirection.FORWARD).length);
		assertEquals(0, ((TileTest) level.m_7702_(other)).getSlotsForRelativeDirection(RelativeDirection.FORWARD).length);
	}

	@Test
	void theTestEnvironmentChannelCarriesTheSameConfig() {
		// A new channel with protocol "1" on both ends replaces NetworkTest.NET. regi() must run
		// before sending so the packet type is known on it.
		NetworkTest.NET = NetworkRegistry.newSimpleChannel(new ResourceLocation("testmod", "sided"), () -> "1", "1"::equals, "1"::equals);
		NetworkTest.regi();
		open();
		NetworkTest.NET.sendToServer(enable(pos, 0, RelativeDirection.LEFT));
		assertArrayEquals(new int[]{0}, tile.getSlotsForRelativeDirection(RelativeDirection.LEFT));
	}
}
