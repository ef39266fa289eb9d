// Stand-in for net.minecraft.world.level.block.DoublePlantBlock (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A two-block-tall plant. */
public class DoublePlantBlock extends BushBlock {
	/**
	 * No HALF property here, unlike Minecraft.
	 */
	public DoublePlantBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
