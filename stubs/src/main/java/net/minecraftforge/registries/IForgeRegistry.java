// Stand-in for net.minecraftforge.registries.IForgeRegistry (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.tags.ITagManager;

public interface IForgeRegistry<V> extends Iterable<V> {
	ResourceKey<Registry<V>> getRegistryKey();

	void register(ResourceLocation key, V value);

	boolean containsKey(ResourceLocation key);

	V getValue(ResourceLocation key);

	ResourceLocation getKey(V value);

	Set<ResourceLocation> getKeys();

	Collection<V> getValues();

	ITagManager<V> tags();
}
