/*
 * Integer attribute whose values from all sources are summed and added onto a base value. It is
 * kept in NBT under its ID's string form, with defaultValue used when that key is absent.
 */
package com.evvevik.vlib.modifier.attribute.impl;

import com.evvevik.vlib.modifier.AbstractModifierHandler;
import com.evvevik.vlib.modifier.attribute.Attribute;
import com.evvevik.vlib.modifier.attribute.AttributeID;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

/**
 * Merges all applicable attributes by summing them
 * e.g. attributes [10, 50, 20] => will result as value + 80
 */
public class IntAddAttribute extends Attribute<Integer, Integer> {

	public IntAddAttribute(AttributeID id, Integer defaultValue) {
		super(id, defaultValue);
	}

	@Override
	public Integer getFinalized(List<Integer> all) {
		// Starting at 0 makes an empty list merge to 0; e.g. [10, 50, 20] gives 80.
		int ret = 0;
		for(Integer i : all) {
			ret += i;
		}
		return ret;
	}

	@Override
	public Integer getModifiedValue(AbstractModifierHandler modifierHandler, Integer unmodifiedValue) {
		Object fv = modifierHandler.getAttributeFinazliedValueOrDefault(getID(), defaultValue);
		// A null from the handler leaves the base unchanged; otherwise base 5 with a merged 80
		// returns 85.
		if(fv == null) return unmodifiedValue;
		return unmodifiedValue + (Integer)fv;
	}

	@Override
	public Integer readFromNBT(CompoundTag nbt) {
		String id = getID().toString();
		if(nbt.m_128441_(id))
			return nbt.m_128451_(id);
		return defaultValue;
	}

	@Override
	public CompoundTag writeToNBT(CompoundTag nbt, Integer data) {
		nbt.m_128405_(getID().toString(), data);
		return nbt;
	}

}
