// Stand-in for net.minecraft.client.color.item.ItemColor (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ItemColor {
	/** getColor */
	int m_92671_(ItemStack stack, int tintIndex);
}
