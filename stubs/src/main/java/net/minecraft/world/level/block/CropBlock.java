// Stand-in for net.minecraft.world.level.block.CropBlock (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A crop block. */
public class CropBlock extends BushBlock {
	/**
	 * No AGE property here, unlike Minecraft.
	 */
	public CropBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
