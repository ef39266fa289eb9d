// Stand-in for net.minecraft.client.color.block.BlockColors (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** The tint handler of each block (a later registration for a block replaces the earlier). */
public class BlockColors {
	private final Map<Block, BlockColor> colors = new HashMap<>();

	/** register */
	public void m_92589_(BlockColor color, Block... blocks) {
		for (Block block : blocks)
			colors.put(block, color);
	}

	/** getColor: the tint from the block's handler, or -1 if it has none */
	public int getColor(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) {
		BlockColor color = colors.get(state.m_60734_());
		return color == null ? -1 : color.m_92566_(state, level, pos, tintIndex);
	}
}
