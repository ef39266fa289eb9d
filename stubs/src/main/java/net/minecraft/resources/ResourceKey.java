// Stand-in for net.minecraft.resources.ResourceKey (Minecraft/Forge host class); not part of the product.
package net.minecraft.resources;

import net.minecraft.core.Registry;

import java.util.Objects;

/** The id of an entry together with the id of the registry it belongs to. */
public class ResourceKey<T> {
	private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");
	private final ResourceLocation registry;
	private final ResourceLocation location;

	/**
	 * Minecraft interns keys so each registry-and-location pair is one shared object; this stub
	 * builds a new key on every create call, equal to others only by value.
	 */
	private ResourceKey(ResourceLocation registry, ResourceLocation location) {
		this.registry = registry;
		this.location = location;
	}

	/** create */
	public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return new ResourceKey<>(registry.location, location);
	}

	/** createRegistryKey */
	public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation location) {
		return new ResourceKey<>(ROOT, location);
	}

	public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return m_135785_(registry, location);
	}

	public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
		return m_135788_(location);
	}

	/** location */
	public ResourceLocation m_135782_() {
		return location;
	}

	public ResourceLocation location() {
		return m_135782_();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.location.equals(location);
	}

	@Override
	public int hashCode() {
		return Objects.hash(registry, location);
	}

	@Override
	public String toString() {
		return "ResourceKey[" + registry + " / " + location + "]";
	}
}
