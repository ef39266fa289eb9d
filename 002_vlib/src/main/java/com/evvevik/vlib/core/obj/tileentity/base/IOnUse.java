package com.evvevik.vlib.core.obj.tileentity.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A tile that reacts to its block being used. use runs on the server only when canUse allows it.
 */
public interface IOnUse {

	boolean canUse(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit);

	InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit);
}
