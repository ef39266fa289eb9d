// Stand-in for net.minecraft.core.DefaultedMappedRegistry (Minecraft/Forge host class); not part of the product.
package net.minecraft.core;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A mapped registry that answers unknown ids with its default value (air, the empty fluid), but not in getOptional. */
public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T> {
	private final ResourceLocation defaultKey;
	private final Supplier<T> defaultValue;

	public DefaultedMappedRegistry(ResourceKey<? extends Registry<T>> key, String defaultKey, Supplier<T> defaultValue) {
		super(key);
		this.defaultKey = new ResourceLocation(defaultKey);
		this.defaultValue = defaultValue;
	}

	@Override
	public T m_7745_(ResourceLocation id) {
		T value = super.m_7745_(id);
		if (value == null) value = super.m_7745_(defaultKey);
		return value != null ? value : defaultValue.get();
	}

	/** getOptional: empty for an id that isn't registered, as the host's does. */
	@Override
	public Optional<T> m_6612_(ResourceLocation id) {
		return Optional.ofNullable(super.m_7745_(id));
	}

	@Override
	public ResourceLocation m_7981_(T value) {
		ResourceLocation id = super.m_7981_(value);
		return id != null ? id : defaultKey;
	}
}
