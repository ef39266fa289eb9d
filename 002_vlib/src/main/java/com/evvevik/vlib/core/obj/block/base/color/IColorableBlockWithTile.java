/*
 * Gives blocks a default setColor that stores a channel's color in the block entity at the given
 * position, provided that entity implements IColorableTile.
 */
package com.evvevik.vlib.core.obj.block.base.color;

import com.evvevik.vlib.core.obj.tileentity.base.color.IColorableTile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface IColorableBlockWithTile extends IColorableBlock {
  @Override
  default void setColor(LevelAccessor world, BlockState blockState, BlockPos pos, int channel, int color) {
    // Callers must pass a non-null world and position. If the block entity is missing or of
    // another kind, the call does nothing.
    BlockEntity te = world.m_7702_(pos);
    if (te instanceof IColorableTile) {
      ((IColorableTile)te).setColor(channel, color);
    }
  }
}
