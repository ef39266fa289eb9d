// Stand-in for net.minecraft.world.level.material.PushReaction (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.material;

/** What a piston does to a block. */
public enum PushReaction {
	NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY
}
