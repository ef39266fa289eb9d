// Stand-in for net.minecraft.world.entity.player.StackedContents (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.LinkedHashMap;
import java.util.Map;

/** Counts the items offered to a recipe book, by item. */
public class StackedContents {
	public final Map<Item, Integer> contents = new LinkedHashMap<>();

	/** accountStack */
	public void m_36491_(ItemStack stack) {
		if(!stack.m_41619_()) contents.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
	}
}
