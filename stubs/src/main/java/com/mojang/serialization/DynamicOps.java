// Stand-in for com.mojang.serialization.DynamicOps (Minecraft/Forge host class); not part of the product.
package com.mojang.serialization;

/** A serialized form (NBT, ...) that a {@link Codec} writes into. */
public interface DynamicOps<T> {
}
