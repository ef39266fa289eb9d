/*
 * Gives every slot of a VLInventory one shared stack limit, held in maxStackSize and returned by
 * both getMaxStackSize and m_6893_, so m_6836_ in the parent trims stacks to it. The limit is
 * written to NBT as "max_stack_size" next to the parent's data and read back from there. Both copy
 * methods build a new instance with the same limit and slot-mode list.
 */
package com.evvevik.vlib.core.obj.container.item;

import com.evvevik.vlib.core.obj.container.item.base.IVLSerializableInventory;
import com.evvevik.vlib.core.util.obj.IOMode;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class VLFixedStackSizeInventory extends VLInventory {

	/**
	 * Every constructor overwrites this 64, so the starting limit always comes from the caller.
	 */
	protected int maxStackSize = 64;
		
	public VLFixedStackSizeInventory(int maxStackSize, int slots) {
		super(slots);
		this.maxStackSize = maxStackSize;
	}
	
	public VLFixedStackSizeInventory(int maxStackSize, List<IOMode> slots) {
		super(slots);
		this.maxStackSize = maxStackSize;
	}
	
	public VLFixedStackSizeInventory(int maxStackSize, IOMode...slots) {
		super(slots);
		this.maxStackSize = maxStackSize;
	}
	
    public void setMaxStackSize(int maxStackSize) {
    	this.maxStackSize = maxStackSize;
    	// Only listeners are told; stacks already in the slots keep their counts, and the new
    	// limit applies when m_6836_ next writes a slot.
    	this.m_6596_();
    }

    /**
     * Returns the fixed maximum stack size of this inventory, regardless of the slot.
     */
    @Override
    public int getMaxStackSize(int slot)
    {
        return maxStackSize;
    }
    
    /**
     * Returns the fixed maximum stack size of this inventory.
     */
    @Override
    public int m_6893_()
    {
        return maxStackSize;
    }
    
	@Override
	public CompoundTag serializeNBT() {
		CompoundTag nbt = super.serializeNBT();
		nbt.m_128405_("max_stack_size", maxStackSize);
		return nbt;
	}
	
	@Override
	public void deserializeNBT(CompoundTag nbt) {
		super.deserializeNBT(nbt);
		// When m_128441_ does not report the key, the limit set at construction stays in place.
		if (nbt.m_128441_("max_stack_size")) {
			maxStackSize = nbt.m_128451_("max_stack_size");
		}
	}

	@Override
	public IVLSerializableInventory copy(boolean withData) {
		// The copy shares this instance's slotModes list object, and each stack goes through
		// m_6836_, so it is trimmed to the copy's maxStackSize.
		VLFixedStackSizeInventory inv = new VLFixedStackSizeInventory(maxStackSize, slotModes);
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
    	VLFixedStackSizeInventory inv = (VLFixedStackSizeInventory)copy(withData);
    	// The predicate object is shared, not rebuilt, so both inventories judge placement with
    	// the same function.
    	inv.canPlace = this.canPlace;
    	return inv;
	}

}
