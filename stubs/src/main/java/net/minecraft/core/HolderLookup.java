// Stand-in for net.minecraft.core.HolderLookup (Minecraft/Forge host class); not part of the product.
package net.minecraft.core;

/** Access to registries. */
public interface HolderLookup<T> {
	interface Provider {
	}
}
