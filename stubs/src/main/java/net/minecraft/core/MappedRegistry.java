// Stand-in for net.minecraft.core.MappedRegistry (Minecraft/Forge host class); not part of the product.
package net.minecraft.core;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * A registry view over the host's one store per registry key ({@link ForgeRegistries#registry}),
 * so ForgeRegistries.BLOCKS and BuiltInRegistries.BLOCK see the same entries.
 */
public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	protected ForgeRegistry<T> store() {
		return ForgeRegistries.registry(key);
	}

	@Override
	public ResourceLocation m_7981_(T value) { return store().getKey(value); }

	@Override
	public T m_7745_(ResourceLocation id) { return id == null ? null : store().getValue(id); }

	@Override
	public Set<Map.Entry<ResourceKey<T>, T>> m_6579_() {
		Set<Map.Entry<ResourceKey<T>, T>> out = new LinkedHashSet<>();
		for (ResourceLocation id : store().getKeys()) {
			out.add(new AbstractMap.SimpleImmutableEntry<>(ResourceKey.m_135785_(key, id), store().getValue(id)));
		}
		return out;
	}

	/** Adds an entry (the host's registering). */
	public T register(ResourceLocation id, T value) {
		store().register(id, value);
		return value;
	}

	@Override
	public Iterator<T> iterator() { return store().iterator(); }
}
