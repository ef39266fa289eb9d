/*
 * Tint handler for blocks. It passes the color query to the block itself when the block implements
 * IColorProviderBlock, and answers 0 for any other block.
 */
package com.evvevik.vlib.core.obj.block.base.color;

import com.evvevik.vlib.core.util.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColor implements net.minecraft.client.color.block.BlockColor {
  @Override
  public int m_92566_(BlockState state, @Nullable BlockAndTintGetter reader, @Nullable BlockPos pos, int tintIndex) {
    if (state.m_60734_() instanceof IColorProviderBlock) {
      // reader and pos may be null and are passed on unchanged; tintIndex becomes the provider's
      // channel argument.
      return ((IColorProviderBlock)state.m_60734_()).getColor(reader, state, pos, tintIndex);
    }
    return 0;
  }
}
