/*
 * Keeps menu opening apart from the use hook: the open check takes the same arguments as a block
 * use call, and the menu factory gets the window id, the opening player and the tile itself.
 */
package com.evvevik.vlib.core.obj.tileentity.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A tile whose block opens its menu when used.
 */
public interface IProvideGui {

	boolean shouldOpenGui(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit);

	AbstractContainerMenu createContainer(int windowId, Player player, BlockEntity tile);
}
