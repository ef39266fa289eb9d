// Stand-in for net.minecraft.world.level.block.HalfTransparentBlock (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A see-through block (glass, ice). */
public class HalfTransparentBlock extends Block {
	public HalfTransparentBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
