// Stand-in for net.minecraftforge.common.util.NonNullFunction (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
	R apply(T t);
}
