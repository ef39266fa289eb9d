// Stand-in for com.mojang.serialization.Codec (Minecraft/Forge host class); not part of the product.
package com.mojang.serialization;

/** Writes a value into a serialized form. */
@FunctionalInterface
public interface Codec<A> {
	<T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);
}
