// Stand-in for net.minecraft.world.level.block.StairBlock (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Stairs made after a base block. */
public class StairBlock extends Block {
	/**
	 * baseState is ignored, unlike Minecraft's StairBlock.
	 */
	public StairBlock(BlockState baseState, BlockBehaviour.Properties properties) {
		super(properties);
	}
}
