// Stand-in for net.minecraftforge.registries.ForgeRegistry (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

/** A registry: ids to objects in registration order, objects back to ids, and the tags bound by a data reload. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
	private final ResourceKey<Registry<V>> key;
	private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
	private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();
	private final Tags tags = new Tags();

	public ForgeRegistry(ResourceKey<Registry<V>> key) {
		this.key = key;
	}

	@Override
	public ResourceKey<Registry<V>> getRegistryKey() {
		return key;
	}

	@Override
	public void register(ResourceLocation id, V value) {
		if (id == null || value == null)
			throw new IllegalArgumentException("Null id or value registering " + id + " = " + value + " in " + key);
		V old = byId.get(id);
		if (old != null && old != value)
			throw new IllegalStateException("Duplicate id " + id + " in " + key);
		ResourceLocation oldId = ids.get(value);
		if (oldId != null && !oldId.equals(id))
			throw new IllegalStateException(value + " registered twice in " + key + ": " + oldId + " and " + id);
		byId.put(id, value);
		ids.put(value, id);
	}

	@Override
	public boolean containsKey(ResourceLocation id) {
		return byId.containsKey(id);
	}

	/**
	 * An unknown id gives null here; Forge's registry gives its default value instead, which is
	 * null only when the registry has none.
	 */
	@Override
	public V getValue(ResourceLocation id) {
		return byId.get(id);
	}

	/**
	 * An unregistered object gives null here; Forge's registry gives its default key instead,
	 * which is null only when the registry has none.
	 */
	@Override
	public ResourceLocation getKey(V value) {
		return ids.get(value);
	}

	@Override
	public Set<ResourceLocation> getKeys() {
		return Collections.unmodifiableSet(byId.keySet());
	}

	@Override
	public Collection<V> getValues() {
		return Collections.unmodifiableCollection(byId.values());
	}

	@Override
	public Iterator<V> iterator() {
		return getValues().iterator();
	}

	@Override
	public ITagManager<V> tags() {
		return tags;
	}

	/** Empties the registry and its tags (a new run of the host). */
	public void clear() {
		byId.clear();
		ids.clear();
		tags.bound.clear();
	}

	/** Replaces the tags of this registry, as the data reload does. */
	public void bindTags(Map<TagKey<V>, List<V>> bound) {
		tags.bound.clear();
		tags.bound.putAll(bound);
	}

	private final class Tags implements ITagManager<V> {
		final Map<TagKey<V>, List<V>> bound = new LinkedHashMap<>();

		@Override
		public ITag<V> getTag(TagKey<V> name) {
			List<V> values = bound.get(name);
			return new ITag<>() {
				@Override
				public TagKey<V> getKey() {
					return name;
				}

				@Override
				public boolean isBound() {
					return values != null;
				}

				@Override
				public boolean contains(V value) {
					return values != null && values.contains(value);
				}

				@Override
				public Stream<V> stream() {
					return values == null ? Stream.empty() : values.stream();
				}

				@Override
				public Iterator<V> iterator() {
					return stream().iterator();
				}
			};
		}

		@Override
		public boolean isKnownTagName(TagKey<V> name) {
			return bound.containsKey(name);
		}
	}
}
