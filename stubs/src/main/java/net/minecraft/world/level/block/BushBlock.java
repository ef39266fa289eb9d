// Stand-in for net.minecraft.world.level.block.BushBlock (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A plant block. */
public class BushBlock extends Block {
	public BushBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
