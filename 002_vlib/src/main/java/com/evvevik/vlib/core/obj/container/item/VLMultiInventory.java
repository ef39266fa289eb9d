/*
 * Presents several IVLSerializableInventory children as one container with a single run of slot
 * numbers. recalculateInventory gives each child an id in list order and an IntRange of global
 * slots; the slot methods find the child whose range holds an index, turn the index into a child
 * position with getPosition, and delegate. Writing methods go through changeSlot, which calls this
 * object's own listeners after the child applies the change. NBT holds each child's tag under its
 * id written as a string.
 */
package com.evvevik.vlib.core.obj.container.item;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.evvevik.vlib.core.obj.container.item.base.IInventoryProvider;
import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;
import com.evvevik.vlib.core.obj.container.item.base.IVLMultiInventory;
import com.evvevik.vlib.core.obj.container.item.base.IVLSerializableInventory;
import com.evvevik.vlib.core.util.logic.lambda.Function2a;
import com.evvevik.vlib.core.util.math.IntRange;
import com.evvevik.vlib.core.util.obj.IOMode;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class VLMultiInventory implements IVLMultiInventory, IInventoryProvider {

	/**
	 * Sum of the children's m_6643_ as of the last recalculateInventory; children resized later
	 * are not reflected until it runs again.
	 */
	protected int inventorySize = 0;
	
	/**
	 * The order of this list sets the ids and therefore the order of global slots.
	 */
	protected List<IVLSerializableInventory> inventories = Lists.newArrayList();

	/**
	 * Both maps are rebuilt whole by recalculateInventory, keyed by ids 0 to n minus 1.
	 */
	protected Map<Integer, IVLSerializableInventory> inventoryMap = Maps.newHashMap();
	protected Map<Integer, IntRange> rangeMap = Maps.newHashMap();
	
	public VLMultiInventory(IVLSerializableInventory...invs) {
		inventories.addAll(Arrays.asList(invs));
		// The maps are empty until this runs, so every slot lookup depends on it.
		recalculateInventory();
	}
	
	public VLMultiInventory(List<IVLSerializableInventory> inventories) {
		this.inventories.addAll(inventories);
		recalculateInventory();
	}
	
	@Override
	public IVLSerializableInventory copy(boolean withData) {
		List<IVLSerializableInventory> inventories = Lists.newArrayList();
		for (IVLSerializableInventory inv : this.inventories) {
			// Each child copies itself; the new multi-inventory works out its own ranges and
			// starts with no listeners.
			inventories.add(inv.copy(withData));
		}
		return new VLMultiInventory(inventories);
	}
	
	@Override
	public IVLSerializableInventory copyWithValidators(boolean withData) {
		List<IVLSerializableInventory> inventories = Lists.newArrayList();
		for (IVLSerializableInventory inv : this.inventories) {
			inventories.add(inv.copyWithValidators(withData));
		}
		return new VLMultiInventory(inventories);
	}
	
	@Override
	public boolean m_7013_(int index, ItemStack stack) {
		int id = getInventoryIDFromSlot(index);
		// An index outside every range gives -1 and the method returns false.
		if (id > -1) {
			IVLInventory inv = inventoryMap.get(id);
			if (inv != null) {
				IntRange ir = rangeMap.get(id);
				return inv.m_7013_(ir.getPosition(index), stack);
			}
		}
		return false;
	}
	
	public IVLInventory getByID(int id) {
		if (inventoryMap.containsKey(id)) {
			return inventoryMap.get(id);
		}
		return null;
	}
	
	public IVLInventory getBySlotIndex(int index) {
		int id = getInventoryIDFromSlot(index);
		if (id > -1) {
			return inventoryMap.get(id);
		}
		return null;
	}
	
	public IntRange getRange(int id) {
		if (rangeMap.containsKey(id)) {
			return rangeMap.get(id);
		}
		// An unknown id gives IntRange(0,0) rather than null.
		return new IntRange(0,0);
	}
	
	/**
	 * Example: children with 9 and 4 slots get id 0 with IntRange(0,9) and id 1 with
	 * IntRange(9,13), and inventorySize becomes 13.
	 */
	public void recalculateInventory() {
		inventorySize = 0;
		rangeMap = Maps.newHashMap();
		inventoryMap = Maps.newHashMap();
		int id = 0;
		int totals = 0;
		int totalsEnd = 0;
		for (IVLSerializableInventory inv : inventories) {
			totalsEnd += inv.m_6643_();
			inventoryMap.put(id, inv);
			rangeMap.put(id, new IntRange(totals, totalsEnd));
			inventorySize += inv.m_6643_();
			id++;
			totals = totalsEnd;
		}
	}
	
	@Override
	public int getMaxStackSize(int slot) {
		// An unknown slot gives null and throws.
		int id = getInventoryIDFromSlot(slot);
		return getInventoryFromSlot(slot).getMaxStackSize(rangeMap.get(id).getPosition(slot));
	}
	
    public void addListener(ContainerListener listener) {
        if (listeners == null) {
            listeners = Lists.newArrayList();
        }
        listeners.add(listener);
    }

    public void removeListener(ContainerListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Kept apart from the children's listeners; changes made directly on a child do not reach
     * these.
     */
    private List<ContainerListener> listeners;
    
    private int getInventoryIDFromSlot(int slot) {
		// Scans every range on each lookup, so cost grows with the number of children.
		for (Integer id : rangeMap.keySet()) {
			IntRange r = rangeMap.get(id);
			if (r.isInRange(slot))
				return id;
		}
		return -1;
	}
	
	@Override
	public IVLInventory getInventoryFromSlot(int slot) {
		int id = getInventoryIDFromSlot(slot);
		// For an unknown slot the id is -1, which has no entry, so null is returned.
		return inventoryMap.get(id);
	}
	
	/**
	 * Listeners are notified after the change is applied, and only when the slot maps to a child.
	 */
	private ItemStack changeSlot(int index, Function2a<IVLInventory, IntRange, ItemStack> change) {
		int id = getInventoryIDFromSlot(index);
		if (id > -1) {
			IVLInventory inv = inventoryMap.get(id);
			if (inv != null) {
				IntRange ir = rangeMap.get(id);
				ItemStack result = change.execute(inv, ir);
				// Listeners are called whenever a child was found, even when the result is an
				// empty stack.
				m_6596_();
				return result;
			}
		}
		return ItemStack.f_41583_;
	}

	@Override
	public int m_6893_() {
		// Reports the limit of whichever child owns global slot 0, so other children's limits are
		// not reflected.
		return getMaxStackSize(0);
	}

	@Override
	public int m_6643_() {
		return inventorySize;
	}

	@Override
	public boolean m_7983_() {
		// With no children this returns true.
		for (IVLInventory inv : inventories)
			if (!inv.m_7983_()) return false;
		return true;
	}

	@Override
	public ItemStack m_8020_(int index) {
		int id = getInventoryIDFromSlot(index);
		if (id > -1) {
			IVLInventory inv = inventoryMap.get(id);
			if (inv != null) {
				IntRange ir = rangeMap.get(id);
				return inv.m_8020_(ir.getPosition(index));
			}
		}
		return ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_7407_(int index, int count) {
		return changeSlot(index, (inv, ir) -> {
			return inv.m_7407_(ir.getPosition(index), count);
		});
	}

	@Override
	public ItemStack m_8016_(int index) {
		return changeSlot(index, (inv, ir) -> {
			return inv.m_8016_(ir.getPosition(index));
		});
	}

	@Override
	public void m_6836_(int index, ItemStack stack) {
		changeSlot(index, (inv, ir) -> {
			inv.m_6836_(ir.getPosition(index), stack);
			// The child method returns nothing, so an empty stack fills the lambda's return value
			// and is discarded.
			return ItemStack.f_41583_;
		});
	}

	public boolean m_6542_(Player player) {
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

	@Override
	public void m_6211_() {
		// Each child's own m_6211_ runs; this object's listeners are not called here.
		for (IVLInventory inv : inventories)
			inv.m_6211_();
	}

	@Override
	public CompoundTag serializeNBT() {
		CompoundTag nbt = new CompoundTag();
		for (Integer i : inventoryMap.keySet()) {
			IVLSerializableInventory inv = inventoryMap.get(i);
			// Keys are the ids as strings, such as "0" and "1", so reading back depends on the
			// same child order.
			nbt.m_128365_(i+"", inv.serializeNBT());
		}
		return nbt;
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		for (Integer i : inventoryMap.keySet()) {
			IVLSerializableInventory inv = inventoryMap.get(i);
			// Only current children are read, so tag entries with higher ids are skipped;
			// recalculateInventory then rebuilds ranges from the children's current sizes.
			inv.deserializeNBT(nbt.m_128469_(i+""));
		}
		recalculateInventory();
	}

	@Override
	public IOMode getSlotMode(int slot) {
		int id = getInventoryIDFromSlot(slot);
		// The slot must fall inside some child's range, since the child found here is used without
		// a null check.
		return getInventoryFromSlot(slot).getSlotMode(rangeMap.get(id).getPosition(slot));
	}

	@Override
	public List<IOMode> getSlotModes() {
		List<IOMode> modes = Lists.newArrayList();
		for (Integer invID : inventoryMap.keySet()) {
			// Modes are joined in inventoryMap's key iteration order.
			modes.addAll(inventoryMap.get(invID).getSlotModes());
		}
		return modes;
	}

}
