// Stand-in for net.minecraft.core.DefaultedRegistry (Minecraft/Forge host class); not part of the product.
package net.minecraft.core;

/** A registry whose lookup of an unknown id gives its default value instead of null. */
public interface DefaultedRegistry<T> extends Registry<T> {
}
