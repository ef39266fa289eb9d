package com.evvevik.vlib.core.obj.block.base.color;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Supplies a per-channel tint for a block in the world and as an item.
 */
public interface IColorProviderBlock {

	int getColor(BlockAndTintGetter reader, BlockState state, BlockPos pos, int channel);

	int getColor(ItemStack stack, int tintIndex);

	int[] getAllColorChannels();
}
