// Stand-in for net.minecraft.tags.TagKey (Minecraft/Forge host class); not part of the product.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * The id of a tag in one registry.
 *
 * @param f_203867_ registry
 * @param f_203868_ location
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> f_203867_, ResourceLocation f_203868_) {
	/** create */
	public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return new TagKey<>(registry, location);
	}

	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return m_203882_(registry, location);
	}

	public ResourceKey<? extends Registry<T>> registry() {
		return f_203867_;
	}

	public ResourceLocation location() {
		return f_203868_;
	}

	@Override
	public String toString() {
		return "TagKey[" + f_203867_.m_135782_() + " / " + f_203868_ + "]";
	}
}
