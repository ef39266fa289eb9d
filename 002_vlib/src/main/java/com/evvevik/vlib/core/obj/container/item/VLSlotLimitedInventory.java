/*
 * Lets single slots carry their own stack validator, which replaces rather than joins the
 * inherited canPlace predicate for that slot; slots without one fall back to canPlace.
 */
package com.evvevik.vlib.core.obj.container.item;

import com.google.common.collect.Maps;
import com.evvevik.vlib.core.obj.container.item.base.IVLSerializableInventory;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.logic.lambda.Function1a;
import com.evvevik.vlib.core.util.obj.IOMode;

import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

@Deprecated
public class VLSlotLimitedInventory extends VLInventory {
		
	/**
	 * Keys are slot indices, each checked by validateSlotIndex before it is stored.
	 */
	protected Map<Integer, Function1a<ItemStack, Boolean>> validators = Maps.newHashMap();
	
	public VLSlotLimitedInventory(List<IOMode> slots) {
		super(slots);
	}

	public VLSlotLimitedInventory(IOMode...slots) {
		super(slots);
	}

	public VLSlotLimitedInventory(int size) {
		super(size);
	}
	
    public VLSlotLimitedInventory setValidator(int slot, Function1a<ItemStack, Boolean> validator) {
    	// An out-of-range slot throws before anything is stored; a null validator is ignored, and
    	// a second call for the same slot replaces the first.
    	validateSlotIndex(slot);
    	if (validator != null)
    		validators.put(slot, validator);
    	return this;
    }
    
    @Override
    public boolean m_7013_(int index, @NotNull ItemStack stack) {
		// For example, with a validator on slot 2, m_7013_(2, stack) returns only that validator's
		// answer and canPlace is never asked.
		return validators.containsKey(index) ? validators.get(index).execute(stack) : super.m_7013_(index, stack);
    }

	@Override
	public IVLSerializableInventory copyWithValidators(boolean withData) {
    	VLSlotLimitedInventory inv = new VLSlotLimitedInventory(getSlotModes());
      	if (withData) {
			int i=0;
			for (ItemStack stack : contents) {
				inv.m_6836_(i, stack.m_41777_());
				i++;
			}
		}
    	// The map object is shared, so a later setValidator on either inventory changes both;
    	// canPlace is not assigned, so slots without a validator in the copy accept any stack.
    	inv.validators = this.validators;	
    	return inv;
	}

}
