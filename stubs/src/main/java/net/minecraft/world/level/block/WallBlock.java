// Stand-in for net.minecraft.world.level.block.WallBlock (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A wall block. */
public class WallBlock extends Block {
	public WallBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
