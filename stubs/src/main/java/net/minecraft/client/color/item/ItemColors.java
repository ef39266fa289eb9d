// Stand-in for net.minecraft.client.color.item.ItemColors (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** The tint handler of each item (a later registration for an item replaces the earlier). */
public class ItemColors {
	private final Map<Item, ItemColor> colors = new HashMap<>();

	/** register */
	public void m_92689_(ItemColor color, ItemLike... items) {
		for (ItemLike item : items)
			colors.put(item.m_5456_(), color);
	}

	/** getColor: the tint from the item's handler, or -1 if it has none */
	public int getColor(ItemStack stack, int tintIndex) {
		ItemColor color = colors.get(stack.m_41720_());
		return color == null ? -1 : color.m_92671_(stack, tintIndex);
	}
}
