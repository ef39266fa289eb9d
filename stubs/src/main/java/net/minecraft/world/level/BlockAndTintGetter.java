// Stand-in for net.minecraft.world.level.BlockAndTintGetter (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level;

/** A block getter that also answers colour questions (for block tints). */
public interface BlockAndTintGetter extends BlockGetter {
}
