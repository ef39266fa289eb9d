/*
 * Holds a fixed-length list of item stacks with one IOMode per slot, a placement predicate and
 * optional listeners. Every writing container method ends with m_6596_, which calls m_5757_ on
 * each registered listener with this inventory. addItem first merges the incoming stack into
 * matching slots through add and combine, then spreads what is left over empty slots through
 * putInEmpty. Contents go to and from NBT through ItemStackUtils, and copy and copyWithValidators
 * rebuild an instance with the same slot-mode list and, on request, the stacks.
 */
package com.evvevik.vlib.core.obj.container.item;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.obj.container.item.base.IVLSerializableInventory;
import com.evvevik.vlib.core.util.logic.lambda.Function2a;
import com.evvevik.vlib.core.util.obj.IOMode;
import com.evvevik.vlib.core.util.obj.ItemStackUtils;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.ItemStack;

public class VLInventory implements IVLSerializableInventory {

    /**
     * Fill value for new slots; it is the same ItemStack.f_41583_ that other methods return for an
     * empty result.
     */
    protected static final ItemStack E = ItemStack.f_41583_;
    
    /**
     * Default accepts any stack in any slot; setCanPlace replaces it, m_7013_ consults it, and
     * copyWithValidators hands it to the copy.
     */
    protected Function2a<Integer, ItemStack, Boolean> canPlace = (i, st) -> {
    	return true;
    };
    
    /**
     * Stays null until the first addListener, so every reader checks for null first.
     */
    protected List<ContainerListener> listeners;
    /**
     * Slot i of contents pairs with slotModes.get(i); both constructors size contents from the
     * mode count.
     */
    protected NonNullList<ItemStack> contents;
    protected List<IOMode> slotModes;
    
    /**
     * For example, size 3 gives three slots filled with E and three BOTH modes.
     */
    public VLInventory(int size) {
		contents = NonNullList.m_122780_(size, E);
		slotModes = Lists.newArrayList();
		for(int i=0; i<size; i++) {
			slotModes.add(IOMode.BOTH);
		}
	}
    
    public VLInventory(List<IOMode> slots) {
		contents = NonNullList.m_122780_(slots.size(), E);
		// The caller's list is stored as it is, so later changes to it show up in getSlotModes and
		// in copies.
		slotModes = slots;
	}
    
    public VLInventory(IOMode...slots) {
		this(Lists.newArrayList(slots));
	}

    
    public void setCanPlace(Function2a<Integer, ItemStack, Boolean> canPlace) {
    	// A null argument is ignored, so canPlace can never become null through this setter.
    	if (canPlace==null) return;
    	this.canPlace = canPlace;
    }

    @Override
	public boolean m_7013_(int index, ItemStack stack) {
		return canPlace.execute(index, stack);
	}

    @Override
	public IVLSerializableInventory copy(boolean withData) {
		// The copy shares the slotModes list and gets the default accept-all predicate; each stack
		// passes through m_6836_, so it is trimmed to m_6893_.
		VLInventory inv = new VLInventory(slotModes);
		if (withData) {
			int i=0;
			for (ItemStack stack : contents) {
				inv.m_6836_(i, stack.m_41777_());
				i++;
			}
		}
		return inv;
	}

	@Override
	public IVLSerializableInventory copyWithValidators(boolean withData) {
    	// The cast holds because copy in this class always builds a VLInventory.
    	VLInventory inv = (VLInventory)copy(withData);
    	inv.canPlace = this.canPlace;
    	return inv;
	}

    /**
     * Save inventory into the nbt.
     */
    @Override
    public CompoundTag serializeNBT() {
    	CompoundTag inv = new CompoundTag();
        ItemStackUtils.saveAllItems(inv, contents);
        return inv;
    }

    /**
     * Read inventory from a nbt.
     */
    @Override
    public void deserializeNBT(CompoundTag compoundNBT) {
        // No m_6596_ follows, so listeners are not called for a reload from NBT.
        contents.clear();
        ItemStackUtils.loadAllItems(compoundNBT, contents);
    }

    @Override
    public boolean m_7983_() {
        // Returns false at the first slot whose m_41619_ is false; an inventory with no slots
        // returns true.
        for (ItemStack slot : contents) {
            if (!slot.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m_6596_() {
        if (listeners != null) {
            for (ContainerListener listener : listeners) {
                listener.m_5757_(this);
            }
        }
    }

    /**
     * The player is not inspected; this always returns true.
     */
    public boolean m_6542_(Player player) {
        return true;
    }

    @Override
    public void m_6211_() {
        // Listeners are called after the contents are cleared.
        contents.clear();
        m_6596_();
    }

    /**
     * Returns a string listing the non-empty item stacks in the inventory.
     */
    @Override
    public String toString() {
        // Empty slots are filtered out, so slot positions cannot be read from the string.
        return contents.stream().filter(stack -> !stack.m_41619_()).collect(Collectors.toList()).toString();
    }

    /**
     * Returns the slot mode for the specified slot.
     */
    @Override
    public IOMode getSlotMode(int slot) {
        // No range check here; an out-of-range slot fails inside List.get.
        return slotModes.get(slot);
    }

    /**
     * Returns the slot modes as a list.
     */
    @Override
    public List<IOMode> getSlotModes() {
        // Hands out the live list, so changing it changes this inventory's modes and those of any
        // copy that shares it.
        return slotModes;
    }

    // ------------------------------------------------------------------------------------------------------------------------
    //                                                           Helpers
    // ------------------------------------------------------------------------------------------------------------------------

    protected void validateSlotIndex(int slot) {
        // Valid indices run from 0 to size minus 1; anything else throws a RuntimeException.
        if (slot < 0 || slot >= contents.size()) {
            throw new RuntimeException("Slot " + slot + " is outside of inventorys range: [0-" + contents.size() + "]");
        }
    }

    // ------------------------------------------------------------------------------------------------------------------------
    //                                                           Getters / Setters
    // ------------------------------------------------------------------------------------------------------------------------

    public void addListener(ContainerListener listener) {
        if (listeners == null) {
            listeners = Lists.newArrayList();
        }
        // A listener added twice is stored twice and called twice per m_6596_, while
        // removeListener takes out one entry.
        listeners.add(listener);
    }

    public void removeListener(ContainerListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Fill recipe helper with each slot item.
     *
     * @param recipeHelper recipe helper to fill.
     */
    public void fillStackedContents(StackedContents recipeHelper) {
        for (ItemStack stack : contents) {
            // Empty slots are passed to m_36491_ as well.
            recipeHelper.m_36491_(stack);
        }
    }

    /**
     * add and putInEmpty work on the value from m_41777_, and whatever stays in it is returned.
     * Example with limit 16 in both slots: slot 0 holds 10 of a matching item and 20 arrive;
     * combine moves 6, and the remaining 14 go into empty slot 1, so f_41583_ comes back.
     */
    public ItemStack addItem(ItemStack stack) {
        ItemStack copy = stack.m_41777_();
        this.add(copy);
        // Skips the empty-slot scan when merging took everything.
        if (copy.m_41619_()) {
            return ItemStack.f_41583_;
        }
        this.putInEmpty(copy);
        return copy.m_41619_() ? ItemStack.f_41583_ : copy;
    }

    /**
     * Moves the remainder into the empty slots, at most the slot limit into each, taking it from
     * the source; what finds no empty slot is left in the item.
     */
    private void putInEmpty(ItemStack item) {
        // Empty slots are filled in order from slot 0 upward.
        for(int i = 0; i < this.m_6643_(); ++i) {
           ItemStack slot = this.m_8020_(i);
           if (slot.m_41619_()) {
              // canPlace is not checked here.
              this.m_6836_(i, item.m_41620_(this.getMaxStackSize(i)));
              if (item.m_41619_()) {
                 return;
              }
           }
        }
     }

    private void add(ItemStack item) {
        // Every slot is tried, including empty ones, and m_41656_ decides which can take part of
        // the item.
        for(int i = 0; i < this.m_6643_(); ++i) {
           ItemStack slot = this.m_8020_(i);
           if (ItemStack.m_41656_(slot, item)) {
              this.combine(item, slot);
              if (item.m_41619_()) {
                 return;
              }
           }
        }
     }

    private void combine(ItemStack stack, ItemStack stack2) {
        // Worked case: m_6893_ is 16 and stack2's m_41741_ is 64, so the limit is 16; with 10
        // already in stack2 and 20 in stack, insertable is min(20, 6) = 6.
        int maxStack = Math.min(this.m_6893_(), stack2.m_41741_());
        int insertable = Math.min(stack.m_41613_(), maxStack - stack2.m_41613_());
        // Zero or negative, as when stack2 is already at or above the limit, moves nothing and
        // calls no listeners.
        if (insertable > 0) {
           stack2.m_41769_(insertable);
           stack.m_41774_(insertable);
           this.m_6596_();
        }
    }
    
    /**
     * Gets content of this inventory as a read-only list
     *
     * @return read-only list of current content
     */
    public List<ItemStack> getAllReadOnly() {
        // The view follows later changes to contents and rejects writes with
        // UnsupportedOperationException, but the stacks it returns are the stored objects.
        return Collections.unmodifiableList(contents);
    }

    // ------------------------------------------------------------------------------------------------------------------------
    //                                                          Container
    // ------------------------------------------------------------------------------------------------------------------------

    /**
     * Returns the stack in the given slot, or an empty stack if the slot is out of range.
     */
    @Override
    public ItemStack m_8020_(int slot) {
        // Out-of-range slots give an empty stack here, while m_8016_ and m_6836_ index contents
        // directly.
        if (slot < 0 || slot >= contents.size()) {
            return ItemStack.f_41583_;
        }
        return contents.get(slot);
    }

    /**
     * Decreases the size of the stack in the slot.
     */
    @Override
    public ItemStack m_7407_(int slot, int amnt) {
        ItemStack split = ItemStackUtils.getAndSplit(contents, slot, amnt);
        // Listeners are called even when nothing was split off.
        this.m_6596_();
        return split;
    }

    /**
     * Removes a stack from a given slot and returns it.
     */
    @Override
    public ItemStack m_8016_(int slot) {
        // An empty slot returns f_41583_ without calling listeners.
        ItemStack stack = contents.get(slot);
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }

        // Listeners run before the slot is set to f_41583_, so they still see the old stack there.
        this.m_6596_();
        contents.set(slot, ItemStack.f_41583_);
        return stack;
    }

    /**
     * Replaces the stack in the given slot.
     */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // The stack is stored first and then trimmed in place, so the caller's own object ends up
        // with at most m_6893_; for example 40 becomes 16 when the limit is 16.
        contents.set(slot, stack);

        if (!stack.m_41619_() && stack.m_41613_() > this.m_6893_()) {
            stack.m_41764_(this.m_6893_());
        }

        this.m_6596_();
    }

    @Override
    public int m_6643_() {
        return contents.size();
    }
    
}
