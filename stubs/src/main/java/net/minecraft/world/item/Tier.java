// Stand-in for net.minecraft.world.item.Tier (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

/** The material of a tool; the code only hands it to tool constructors. */
public interface Tier {
}
