// Stand-in for net.minecraft.world.level.LevelAccessor (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Read and write access to a level. */
public interface LevelAccessor extends LevelReader {
	/** setBlock(pos, state, flags): flag 2 sends the change to clients; true when the state changed. */
	boolean m_7731_(BlockPos pos, BlockState state, int flags);

}
