// Stand-in for net.minecraftforge.registries.tags.ITag (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.registries.tags;

import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface ITag<V> extends Iterable<V> {
	TagKey<V> getKey();

	boolean isBound();

	boolean contains(V value);

	Stream<V> stream();
}
