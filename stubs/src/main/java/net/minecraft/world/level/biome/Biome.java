// Stand-in for net.minecraft.world.level.biome.Biome (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.biome;

/** A biome; the code only names it by its registry id. */
public class Biome {
}
