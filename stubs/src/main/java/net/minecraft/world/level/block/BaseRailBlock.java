// Stand-in for net.minecraft.world.level.block.BaseRailBlock (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A rail. */
public class BaseRailBlock extends Block {
	/**
	 * isStraight is ignored here, unlike Minecraft.
	 */
	protected BaseRailBlock(boolean isStraight, BlockBehaviour.Properties properties) {
		super(properties);
	}
}
