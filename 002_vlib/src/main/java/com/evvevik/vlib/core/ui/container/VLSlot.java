/*
 * Slot over an IVLInventory that IToggleable can switch on or off, with its stack cap read from
 * the inventory for this index.
 */
package com.evvevik.vlib.core.ui.container;

import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;
import com.evvevik.vlib.core.util.convenience.IToggleable;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class VLSlot extends Slot implements IToggleable
{
	/**
	 * Kept as IVLInventory so getMaxStackSize can be called without a cast.
	 */
	protected IVLInventory vlInv;
	protected boolean enabled = true;

	public VLSlot(IVLInventory inventoryIn, int index, int xPosition, int yPosition)
	{
		super(inventoryIn, index, xPosition, yPosition);
		vlInv = inventoryIn;
	}

	@Override
	public void setActive(boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public boolean m_6659_()
	{
		return enabled;
	}

	@Override
	public int m_6641_()
	{
		return vlInv.getMaxStackSize(f_40219_);
	}

	@Override
	public int m_5866_(ItemStack stack)
	{
		return this.m_6641_();
	}
}
