/*
 * Slot whose m_5857_ check rejects every stack, so players cannot place items in it and its
 * contents come only from the inventory.
 */
package com.evvevik.vlib.core.ui.container;

import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;

import net.minecraft.world.item.ItemStack;

public class OutputSlot extends VLSlot
{
	public OutputSlot(IVLInventory inventoryIn, int index, int xPosition, int yPosition)
	{
		super(inventoryIn, index, xPosition, yPosition);
	}

	@Override
	public boolean m_5857_(ItemStack stack)
	{
		return false;
	}
}
