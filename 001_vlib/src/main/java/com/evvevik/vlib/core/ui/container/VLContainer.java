/*
 * Subclasses build their slots in setupContainer, usually through the helpers here and
 * addPlayerInventory. The blocked-index list then filters clicks, drags and double-click
 * collection by menu slot index. The static quickMoveStack helper expects the inventory's slots to
 * be added first, at menu indices 0 to its size minus one, with the player slots after them.
 */
package com.evvevik.vlib.core.ui.container;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;
import com.evvevik.vlib.core.util.annotations.Nullable;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Base menu that adds slot helpers and a list of slot indices whose clicks and drags are refused.
 */
public abstract class VLContainer extends AbstractContainerMenu {

    //region Fields

    protected Inventory playerInventory;
    protected Player playerEntity;

    /**
     * Holds menu slot indices, not inventory indices; duplicates do no harm because only contains
     * is checked.
     */
    protected List<Integer> blockedInteraction = Lists.newArrayList();

    //endregion

    //region Main

    public VLContainer(@Nullable final MenuType<?> type, final int windowId, final Inventory playerInventory) {
        super(type, windowId);
        this.playerInventory = playerInventory;
        this.playerEntity = playerInventory.player;
    }

    //endregion

    //region Container setup

    protected abstract void setupContainer();

    //endregion

    //region Slots helper methods

    protected void addSlot(IVLInventory inventoryIn, int index, int x, int y) { addSlot(new VLSlot(inventoryIn, index, x, y)); }
    protected void addInputSlot(IVLInventory inventory, int index, int x, int y) { addSlot(new InputSlot(inventory, index, x, y)); }
    protected void addOutputSlot(IVLInventory inventory, int index, int x, int y) { addSlot(new OutputSlot(inventory, index, x, y)); }

    /**
     * Unlike the other helpers, this one returns the slot so the caller can keep a reference to
     * it.
     */
    protected ModifierSlot addModifierSlot(IVLInventory inventory, int index, int x, int y) {
        var m = new ModifierSlot(inventory, index, x, y);
        addSlot(m);
        return m;
    }


    /**
     * Adds a player inventory, anchored wherever you want.
     * @param invOffsetX the x offset (in pixels) from the left of the GUI
     * @param invOffsetY the y offset (in pixels) from the top of the GUI
     */
    protected void addPlayerInventory(int invOffsetX, int invOffsetY) {
        // The main rows use player inventory indices 9 to 35, nine per row, 18 pixels apart; for
        // example, i=1 and j=2 give index 20 at (invOffsetX+36, invOffsetY+18).
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                addSlot(new Slot(playerInventory, j + i * 9 + 9, invOffsetX + j * 18, invOffsetY + i * 18));
            }
        }
        // 58 is the three rows' 54 pixels plus a 4 pixel gap, so the hotbar (indices 0 to 8) sits
        // just below them.
        int hotbar = 58;
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(playerInventory, i, invOffsetX + i * 18, hotbar + invOffsetY));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player playerIn, int index) {
        // Returning an empty stack means a shift-click moves nothing unless a subclass overrides
        // this method, for example with the static helper below.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slotIn) {
        // A double-click collect skips blocked slots; slotIn.index is the slot's position in the
        // menu.
        if(slotIn != null && blockedInteraction.contains(slotIn.index)){ return false; }
        return super.canTakeItemForPickAll(stack, slotIn);
    }

    @Override
    public void setItem(int slotID, int stateID, ItemStack stack) {
        super.setItem(slotID, stateID, stack);
    }

    @Override
    public boolean canDragTo(Slot slotIn) {
        // Blocked slots are left out when a dragged stack is spread over several slots.
        if(slotIn != null && blockedInteraction.contains(slotIn.index)){ return false; }
        return super.canDragTo(slotIn);
    }

    @Override
    public void clicked(int slotId, int dragType, ClickType clickTypeIn, Player player) {
        // A click on a blocked index is dropped entirely, so no pickup, swap or throw happens for
        // that slot.
        if(!blockedInteraction.contains(slotId)){ super.clicked(slotId, dragType, clickTypeIn, player); }
    }

    //region Slots interaction blocking.

    public void blockInteraction(Integer ... slots) { blockedInteraction.addAll(Arrays.asList(slots)); }

    /**
     * The values are copied into the list, so later changes to the passed collection have no
     * effect.
     */
    public void blockInteraction(Collection<Integer> slots){ blockedInteraction.addAll(slots); }

    public void resetBlockedSlots() {
        // Replaces the list with a new empty one, which unblocks every slot.
        blockedInteraction = Lists.newArrayList();
    }

    //endregion

    //endregion

    //region Shift-click stack movement helper

    protected static ItemStack quickMoveStack(VLContainer container, IVLInventory tileInventory, Player playerIn, int index){
        // The caller gets a copy of the stack as it was before the move, or EMPTY when nothing
        // could be moved, and can tell from this whether a transfer happened.
        ItemStack itemstack = ItemStack.EMPTY;
        Slot slot = container.slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack itemstack1 = slot.getItem();
            itemstack = itemstack1.copy();
            // Indices below the inventory size count as inventory slots and go to the player part,
            // searched from the end; with 3 inventory slots and 36 player slots, index 1 tries
            // menu slots 38 down to 3, hotbar first since it was added last. Any other index goes
            // forward into slots 0 to 2.
            if (index < tileInventory.getContainerSize()) {
                if (!container.moveItemStackTo(
                        itemstack1,
                        tileInventory.getContainerSize(),
                        container.slots.size(),
                        true)) {
                    return ItemStack.EMPTY;
                }
            } else if (!container.moveItemStackTo(itemstack1, 0, tileInventory.getContainerSize(), false)) {
                return ItemStack.EMPTY;
            }

            // moveItemStackTo shrinks itemstack1 in place, so an empty stack means all of it moved
            // and the slot is cleared; otherwise the slot is only marked changed.
            if (itemstack1.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }

        return itemstack;
    }

    //endregion

    //region Container removal & other stuff...

    @Override
    public void removed(final Player playerIn) { super.removed(playerIn); }

    //endregion
}
