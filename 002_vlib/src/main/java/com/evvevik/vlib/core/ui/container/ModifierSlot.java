/*
 * Slot that accepts only stacks whose item is an IModifierItem. Every stack gets one fixed cap, 64
 * unless setMaxStack changes it, instead of the per-index limit VLSlot reads from the inventory.
 */
package com.evvevik.vlib.core.ui.container;

import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;
import com.evvevik.vlib.modifier.IModifierItem;

import net.minecraft.world.item.ItemStack;

public class ModifierSlot extends VLSlot
{
	private int maxStackSize = 64;

	public ModifierSlot(IVLInventory inventoryIn, int index, int xPosition, int yPosition)
	{
		super(inventoryIn, index, xPosition, yPosition);
	}

	@Override
	public boolean m_5857_(ItemStack stack)
	{
		return stack.m_41720_() instanceof IModifierItem;
	}

	@Override
	public int m_6641_()
	{
		return maxStackSize;
	}

	@Override
	public int m_5866_(ItemStack stack)
	{
		return maxStackSize;
	}

	/**
	 * Returns this so the call can be chained onto addModifierSlot.
	 */
	public ModifierSlot setMaxStack(int size)
	{
		this.maxStackSize = size;
		return this;
	}
}
