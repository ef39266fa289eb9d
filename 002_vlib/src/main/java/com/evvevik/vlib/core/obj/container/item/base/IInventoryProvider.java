package com.evvevik.vlib.core.obj.container.item.base;

/**
 * Maps a global slot index to the inventory that owns the slot.
 */
public interface IInventoryProvider {

	IVLInventory getInventoryFromSlot(int slot);
}
