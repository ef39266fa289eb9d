package com.evvevik.vlib.core.ui.container;

import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;
import com.evvevik.vlib.core.util.convenience.IToggleable;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Slot over an IVLInventory with an on/off flag and a stack limit that the inventory sets for each
 * slot. The flag starts true and changes only through setActive.
 */
public class VLSlot extends Slot implements IToggleable {

    //region Fields

    protected IVLInventory vlInv;
    protected boolean enabled;

    //endregion

    //region Main

    public VLSlot(IVLInventory inventoryIn, int index, int xPosition, int yPosition) {
        super(inventoryIn, index, xPosition, yPosition);
        this.enabled = true;
        vlInv = inventoryIn;
    }

    @Override
    public void setActive(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isActive() {
        return this.enabled;
    }

    @Override
    public int getMaxStackSize() {
        // getContainerSlot is the index inside the inventory, so the limit follows that inventory
        // slot, not the slot's position in the menu.
        return this.vlInv.getMaxStackSize(this.getContainerSlot());
    }

    /**
     * The stack is ignored, so the item's own maximum is not applied by this method.
     */
    @Override
    public int getMaxStackSize(ItemStack stack) { return getMaxStackSize(); }


    //endregion
}
