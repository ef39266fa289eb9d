package com.evvevik.vlib.core.obj.block.base.color;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block whose color channels can be set.
 */
public interface IColorableBlock {

	void setColor(LevelAccessor world, BlockState state, BlockPos pos, int channel, int color);

	/**
	 * The channels that setColor accepts.
	 */
	int[] getAllColorableChannels();
}
