// Stand-in for net.minecraft.core.Holder (Minecraft/Forge host class); not part of the product.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** A value, with the registry key it stands under when it has one. */
public interface Holder<T> {
	/** value */
	T m_203334_();

	/** unwrapKey */
	Optional<ResourceKey<T>> m_203543_();

	/** A holder of a value under a key (null for none). */
	static <T> Holder<T> m_205706_(ResourceKey<T> key, T value) {
		return new Holder<>() {
			@Override
			public T m_203334_() { return value; }

			@Override
			public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
		};
	}
}
