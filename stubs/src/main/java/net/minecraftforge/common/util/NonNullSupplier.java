// Stand-in for net.minecraftforge.common.util.NonNullSupplier (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
	T get();
}
