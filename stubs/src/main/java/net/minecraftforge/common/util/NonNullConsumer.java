// Stand-in for net.minecraftforge.common.util.NonNullConsumer (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
	void accept(T t);
}
