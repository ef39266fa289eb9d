/*
 * Limited inventory with the given slot count, whose predicate accepts a stack only when its item
 * implements IModifierItem.
 */
package com.evvevik.vlib.modifier.inv;

import com.evvevik.vlib.core.obj.container.item.VLLimitedInventory;
import com.evvevik.vlib.modifier.IModifierItem;

import net.minecraft.world.item.Item;

public class VLModifierInventory extends VLLimitedInventory {

	public VLModifierInventory(int slots) {
		super(is -> {
			Item i = is.m_41720_();
			return i instanceof IModifierItem;
		}, slots);
	}

}
