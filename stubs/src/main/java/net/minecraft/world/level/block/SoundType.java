// Stand-in for net.minecraft.world.level.block.SoundType (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

/** The sounds of a block. */
public class SoundType {
}
