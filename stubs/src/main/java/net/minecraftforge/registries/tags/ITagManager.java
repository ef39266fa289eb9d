// Stand-in for net.minecraftforge.registries.tags.ITagManager (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.registries.tags;

import net.minecraft.tags.TagKey;

public interface ITagManager<V> {
	ITag<V> getTag(TagKey<V> name);

	boolean isKnownTagName(TagKey<V> name);
}
