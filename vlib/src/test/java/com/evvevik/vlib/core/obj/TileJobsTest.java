/*
 * Each test starts a host with the test mod, joins alice looking east and places the machine by
 * using its item on the top face of GROUND, so the tile lands at POS. The tests then follow the
 * tile's data through save and load, the client update, a harvest that drops an item, pick-block,
 * and a second placement by another player. A level.tick runs between placing and saving so that
 * the tracker has a progress of 1 to carry.
 */
package com.evvevik.vlib.core.obj;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.evvevik.vlib.core.obj.block.withtile.VLHorizontalFacingTileBlock;
import com.evvevik.vlib.core.protection.PlayerID;
import com.evvevik.vlib.core.util.WorldUtils;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import standin.host.Host;

/** Tile data: placer and facing, save and load, the update tag, drops and pick-block. */
class TileJobsTest {
	static final UUID ALICE = UUID.randomUUID();
	static final BlockPos GROUND = new BlockPos(0, 63, 0);
	static final BlockPos POS = new BlockPos(0, 64, 0);

	Host host;
	ServerLevel level;
	ServerPlayer alice;

	void start(Host host) {
		this.host = host;
		ObjTestMod.start(host);
		level = host.server().m_129783_();
		alice = host.joinPlayer(new GameProfile(ALICE, "alice"));
		// Alice looks east.
		alice.m_146922_(-90f);
	}

	/** The player uses the stack on the top of GROUND, which places its block at POS. */
	static void place(Player player, ItemStack stack) {
		// The stack is put in the main hand first, since the UseOnContext names that hand.
		player.m_21008_(InteractionHand.MAIN_HAND, stack);
		stack.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(GROUND), Direction.UP, GROUND, false)));
	}

	ObjTestMod.Machine machine() {
		return (ObjTestMod.Machine) level.m_7702_(POS);
	}

	@Test
	void aPlacedBlockRecordsWhoPlacedItAndWhichWayItFaces() {
		start(Host.dedicatedServer());
		place(alice, new ItemStack(ObjTestMod.machine));
		BlockState state = level.m_8055_(POS);
		// Alice looks east and the block faces WEST, back toward her, and the block state and the
		// tile's facing field agree.
		assertEquals(Direction.WEST, state.m_61143_(VLHorizontalFacingTileBlock.FACING));
		assertEquals(Direction.WEST, machine().facing);
		assertEquals(new PlayerID(ALICE), machine().placer());
	}

	@Test
	void itsDataSurvivesSaveAndLoadAndReachesTheClient() {
		start(Host.client());
		place(alice, new ItemStack(ObjTestMod.machine));
		// One tick gives the tracker a progress of 1, a value that must survive each copy below.
		level.tick();
		CompoundTag saved = machine().m_187482_();

		// A new Machine built outside the level loads the saved tag, so only the tag can carry the
		// data.
		ObjTestMod.Machine loaded = new ObjTestMod.Machine(POS, level.m_8055_(POS));
		loaded.m_142466_(saved);
		assertEquals(new PlayerID(ALICE), loaded.placer());
		assertEquals(Direction.WEST, loaded.facing);
		assertEquals(1, loaded.tracker.getCurrentProgress());

		Level client = Minecraft.m_91087_().f_91073_;
		// The placement has queued a block update at POS on the server level.
		assertTrue(level.takeBlockUpdates().contains(POS));
		client.m_7731_(POS, level.m_8055_(POS), 3);
		ObjTestMod.Machine copy = (ObjTestMod.Machine) client.m_7702_(POS);
		// The client copy gets the server tile's update tag, which must carry the placer and the
		// tracker progress.
		copy.handleUpdateTag(machine().m_5995_());
		assertEquals(new PlayerID(ALICE), copy.placer());
		assertEquals(1, copy.tracker.getCurrentProgress());
	}

	@Test
	void aBrokenBlockDropsAnItemThatKeepsItsDataAsPickBlockDoes() {
		start(Host.dedicatedServer());
		place(alice, new ItemStack(ObjTestMod.machine));
		level.tick();
		// Pick-block is taken before the harvest, while the tile still exists, so that its data
		// can be compared with the drop's data.
		ItemStack picked = ObjTestMod.machine.getCloneItemStack(level.m_8055_(POS), null, level, POS, alice);

		WorldUtils.harvestBlock(level, POS, level.m_8055_(POS), alice, true);
		assertNull(level.m_7702_(POS));
		ItemStack drop = null;
		// The loop keeps the last ItemEntity it finds among the level's added entities.
		for (Entity e : level.addedEntities())
			if (e instanceof ItemEntity item)
				drop = item.m_32055_();
		assertNotNull(drop);
		assertSame(ObjTestMod.machine.m_5456_(), drop.m_41720_());
		CompoundTag data = drop.m_41783_();
		// Item data carries the module and facing, never the placer.
		assertFalse(data.m_128441_("placedby"));
		assertTrue(data.m_128441_("module"));
		assertEquals(data, picked.m_41783_());

		// Placed again by someone else, the tile gets its data back and a new placer.
		ServerPlayer bob = host.joinPlayer(new GameProfile(UUID.randomUUID(), "bob"));
		place(bob, drop);
		// The drop's data restores the tracker progress of 1, while the placer comes from bob,
		// because the item carried no placer.
		assertEquals(1, machine().tracker.getCurrentProgress());
		assertEquals(new PlayerID(bob.m_36316_().getId()), machine().placer());
	}
}
