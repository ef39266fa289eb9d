// Stand-in for net.minecraftforge.common.util.BlockSnapshot (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/** The block state at a position at one moment, so it can be put back. */
public class BlockSnapshot {
	private final LevelAccessor level;
	private final BlockPos pos;
	/**
	 * Only the state is kept; Forge also saves and restores block-entity data.
	 */
	private final BlockState replacedBlock;

	private BlockSnapshot(LevelAccessor level, BlockPos pos, BlockState state) {
		this.level = level;
		this.pos = pos;
		this.replacedBlock = state;
	}

	public static BlockSnapshot create(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos) {
		return new BlockSnapshot(level, pos, level.m_8055_(pos));
	}

	public LevelAccessor getLevel() {
		return level;
	}

	public BlockPos getPos() {
		return pos;
	}

	public BlockState getCurrentBlock() {
		return level.m_8055_(pos);
	}

	/** Puts the remembered state back unless (without force) the block kind changed meanwhile. */
	public boolean restore(boolean force, boolean notifyNeighbors) {
		BlockState current = getCurrentBlock();
		if (current.m_60734_() != replacedBlock.m_60734_() && !force)
			return false;
		level.m_7731_(pos, replacedBlock, notifyNeighbors ? 3 : 2);
		return true;
	}
}
