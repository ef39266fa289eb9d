/*
 * Adds a validator that looks only at the stack in front of the per-slot canPlace predicate of
 * VLInventory: m_7013_ turns down any stack the validator refuses and otherwise asks canPlace.
 */
package com.evvevik.vlib.core.obj.container.item;

import com.evvevik.vlib.core.obj.container.item.base.IVLSerializableInventory;
import com.evvevik.vlib.core.util.logic.lambda.Function1a;
import com.evvevik.vlib.core.util.obj.IOMode;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class VLLimitedInventory extends VLInventory {
		
	/**
	 * Must be non-null, since isInputValid calls it directly and the constructors do not check it.
	 */
	protected Function1a<ItemStack, Boolean> inputValidator;
	
	public VLLimitedInventory(Function1a<ItemStack, Boolean> inputValidator, int slots) {
		super(slots);
		this.inputValidator = inputValidator;
	}

	public VLLimitedInventory(Function1a<ItemStack, Boolean> inputValidator, List<IOMode> modeMap) {
		super(modeMap);
		this.inputValidator = inputValidator;
	}
	
	public VLLimitedInventory(Function1a<ItemStack, Boolean> inputValidator, IOMode...modes) {
		super(modes);
		this.inputValidator = inputValidator;
	}
	
    public boolean isInputValid(ItemStack stack) {
    	return inputValidator.execute(stack);
    }
    
    @Override
	public boolean m_7013_(int index, ItemStack stack) {
		// A refused stack is rejected for every slot before canPlace is consulted.
		if (!isInputValid(stack))
			return false;
		return super.m_7013_(index, stack);
	}

	@Override
	public IVLSerializableInventory copyWithValidators(boolean withData) {
		// Copies taken with the inherited copy method are plain VLInventory objects without this
		// validator; this override keeps it, shares the slot-mode list and carries canPlace over.
		VLLimitedInventory inv = new VLLimitedInventory(this.inputValidator, getSlotModes());
		if (withData) {
			int i=0;
			for (ItemStack stack : contents) {
				inv.m_6836_(i, stack.m_41777_());
				i++;
			}
		}
		inv.canPlace = this.canPlace;
		return inv;
	}

}
