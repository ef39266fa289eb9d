// Stand-in for net.minecraft.core.RegistryAccess (Minecraft/Forge host class); not part of the product.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/**
 * All registries by key. {@link #HOST} serves the host's registries (the same store as
 * ForgeRegistries and BuiltInRegistries).
 */
public interface RegistryAccess extends HolderLookup.Provider {
	Frozen HOST = new Frozen() {
	};

	/** registryOrThrow */
	@SuppressWarnings("unchecked")
	default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
		// Never throws here, unlike the game's registryOrThrow for an unknown key.
		return new MappedRegistry<>((ResourceKey<? extends Registry<E>>) key);
	}

	interface Frozen extends RegistryAccess {
	}
}
