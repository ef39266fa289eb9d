/*
 * A slave part of the test multiblock. Players can use it only once it is linked to a controller,
 * and using it hands the player to onUse.
 */
package com.evvevik.vlib.z_test_environment.mb;

import com.evvevik.vlib.core.obj.tileentity.base.IOnUse;
import com.evvevik.vlib.multiblock.obj.tile.impl.SlaveTile;
import com.evvevik.vlib.z_test_environment.ModuleTest;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A test slave; using it opens its controller's menu.
 */
public class TestSlaveTile extends SlaveTile implements IOnUse {

	public TestSlaveTile(BlockPos pos, BlockState state) {
		super(ModuleTest.SLAVE_TILE_TYPE, pos, state);
	}

	@Override
	public boolean canUse(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// While no controller is linked, canUse is false.
		return hasController();
	}

	@Override
	public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// Relies on canUse having passed, so a controller exists when onUse runs.
		onUse(player);
		// Reports SUCCESS whatever onUse did.
		return InteractionResult.SUCCESS;
	}
}
