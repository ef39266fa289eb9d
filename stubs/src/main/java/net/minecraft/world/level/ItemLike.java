// Stand-in for net.minecraft.world.level.ItemLike (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Anything that stands for an item (an item, a block). */
public interface ItemLike {
	/** asItem */
	Item m_5456_();
}
