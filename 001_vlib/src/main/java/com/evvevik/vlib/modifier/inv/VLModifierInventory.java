/*
 * Inventory with the given slot count that accepts only stacks whose item implements
 * IModifierItem, through the VLLimitedInventory filter.
 */
package com.evvevik.vlib.modifier.inv;

import com.evvevik.vlib.core.obj.container.item.VLLimitedInventory;
import com.evvevik.vlib.modifier.IModifierItem;

import net.minecraft.world.item.Item;

public class VLModifierInventory extends VLLimitedInventory {

	public VLModifierInventory(int slots) {
		super((stack) -> {
			Item i = stack.getItem();
			return (i instanceof IModifierItem);
		}, slots);
	}

}
