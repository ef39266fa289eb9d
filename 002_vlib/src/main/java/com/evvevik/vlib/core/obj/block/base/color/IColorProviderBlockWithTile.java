/*
 * Gives blocks a default color lookup that reads the color for a channel from their block entity.
 * It uses the entity only when that entity implements IColorProviderTile, and answers 0 in every
 * other case.
 */
package com.evvevik.vlib.core.obj.block.base.color;

import com.evvevik.vlib.core.obj.tileentity.base.color.IColorProviderTile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface IColorProviderBlockWithTile extends IColorProviderBlock {
  @Override
  default int getColor(BlockAndTintGetter reader, BlockState blockState, BlockPos pos, int channel) {
    // A null reader or position skips the lookup, so calls from BlockColor with no world context
    // get 0.
    BlockEntity te = reader == null || pos == null ? null : reader.m_7702_(pos);
    if (te instanceof IColorProviderTile) {
      return ((IColorProviderTile)te).getColor(channel);
    }
    return 0;
  }
}
