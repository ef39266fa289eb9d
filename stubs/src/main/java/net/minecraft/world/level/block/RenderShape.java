// Stand-in for net.minecraft.world.level.block.RenderShape (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

/** How a block is drawn. */
public enum RenderShape {
	INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
