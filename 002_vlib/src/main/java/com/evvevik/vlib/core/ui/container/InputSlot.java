/*
 * Slot whose acceptance test passes the offered stack and this slot's index to the backing
 * inventory's m_7013_, so the inventory decides what may go in.
 */
package com.evvevik.vlib.core.ui.container;

import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;

import net.minecraft.world.item.ItemStack;

public class InputSlot extends VLSlot
{
	public InputSlot(IVLInventory inventoryIn, int index, int xPosition, int yPosition)
	{
		super(inventoryIn, index, xPosition, yPosition);
	}

	@Override
	public boolean m_5857_(ItemStack stack)
	{
		return f_40218_.m_7013_(f_40219_, stack);
	}
}
