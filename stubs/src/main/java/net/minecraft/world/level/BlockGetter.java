// Stand-in for net.minecraft.world.level.BlockGetter (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Block states and block entities by position. */
public interface BlockGetter {
	/** getBlockEntity, or null */
	BlockEntity m_7702_(BlockPos pos);

	/** getBlockState (air where nothing is placed) */
	BlockState m_8055_(BlockPos pos);

	default BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }
}
