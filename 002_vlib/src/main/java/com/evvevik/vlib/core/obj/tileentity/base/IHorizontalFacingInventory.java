package com.evvevik.vlib.core.obj.tileentity.base;

import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.math.FacingUtils;
import com.evvevik.vlib.core.util.math.RelativeDirection;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;

/**
 * Maps the world side a machine is asked about to a side relative to its own facing, so slot rules
 * are written once per front, back, left and so on.
 */
public interface IHorizontalFacingInventory extends IVLInventory, WorldlyContainer {

	//Horizontal Facing Methods:
	@Override
	public default int[] m_7071_(Direction dir_flatside) {
		Direction facing = getFacing();
		// With no facing yet, north is assumed so that side lookups still resolve.
		if(facing == null) facing = Direction.NORTH;
		RelativeDirection dir = FacingUtils.getRelativeFrom(facing, dir_flatside);
		if(dir != null) {
			return getSlotsForRelativeDirection(dir);
		}
		// A side with no relative mapping exposes no slots.
		return new int[0];
	}

	@Override
	public default boolean m_7155_(int slot, ItemStack stack, @Nullable Direction dir_flatside) {
		//if nullside,  return if item can be put in any inventory.
		if(dir_flatside == null) return canInsertItem(stack, slot, null);
		
		// Unlike the slot lookup, the facing is not defaulted here, so getFacing() is passed as
		// is.
		RelativeDirection dir = FacingUtils.getRelativeFrom(getFacing(), dir_flatside);
		return canInsertItem(stack,slot,dir);
	}

	@Override
	public default boolean m_7157_(int slot, ItemStack stack, Direction dir_flatside) {
		//if nullside,  return if item can be taken from any inventory.
		if(dir_flatside == null) return canExtractItem(stack, slot, null);
		
		RelativeDirection dir = FacingUtils.getRelativeFrom(getFacing(), dir_flatside);
		return canExtractItem(stack,slot,dir);
	}
	
	//The tile positions facing.
	public Direction getFacing();

	//Which slots can use the relative direction?
	public int[] getSlotsForRelativeDirection(RelativeDirection side);
	
	//Which slots can be inserted and extracted from.
	public boolean canInsertItem(ItemStack item, int index, @Nullable RelativeDirection side);
	public boolean canExtractItem(ItemStack item, int index, @Nullable RelativeDirection side);
	
}
