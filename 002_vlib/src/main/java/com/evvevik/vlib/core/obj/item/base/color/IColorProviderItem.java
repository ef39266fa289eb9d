package com.evvevik.vlib.core.obj.item.base.color;

import net.minecraft.world.item.ItemStack;

/**
 * Supplies the tint of an item per tint index.
 */
public interface IColorProviderItem {

	int getColor(ItemStack stack, int tintIndex);

	int[] getAllColorChannels();
}
