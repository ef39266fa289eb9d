// Stand-in for net.minecraft.core.Registry (Minecraft/Forge host class); not part of the product.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Ids to objects and back. */
public interface Registry<T> extends Iterable<T> {
	/** getKey: the id of a value, or null when it is not registered. */
	ResourceLocation m_7981_(T value);

	/** get: the value of an id, or null when absent. */
	T m_7745_(ResourceLocation id);

	/** getOptional */
	default Optional<T> m_6612_(ResourceLocation id) {
		return Optional.ofNullable(m_7745_(id));
	}

	/** entrySet */
	Set<Map.Entry<ResourceKey<T>, T>> m_6579_();
}
