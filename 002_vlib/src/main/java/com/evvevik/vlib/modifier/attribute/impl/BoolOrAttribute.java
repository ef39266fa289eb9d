/*
 * Boolean attribute whose values from all sources merge by OR. It is kept in NBT under its ID's
 * string form, with defaultValue used when that key is absent. E.g. [false, true, false] merges to
 * true, and an empty list merges to false.
 */
package com.evvevik.vlib.modifier.attribute.impl;

import com.evvevik.vlib.modifier.AbstractModifierHandler;
import com.evvevik.vlib.modifier.attribute.Attribute;
import com.evvevik.vlib.modifier.attribute.AttributeID;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

/**
 * Merges all applicable attributes with OR logic
 * e.g. attributes FALSE TRUE FALSE will be merged as TRUE
 */
public class BoolOrAttribute extends Attribute<Boolean, Boolean> {
	
	public BoolOrAttribute(AttributeID id, Boolean defaultValue) {
		super(id, defaultValue);
	}


	@Override
	public Boolean getFinalized(List<Boolean> all) {
		for(Boolean b : all) {
			if(b) return true;
		}
		return false;
	}

	@Override
	public Boolean getModifiedValue(AbstractModifierHandler modifierHandler, Boolean unmodifiedValue) {
		// unmodifiedValue is ignored. The result is the handler's merged value for this ID, or
		// defaultValue, so it replaces the input.
		return modifierHandler.getAttributeFinazliedValueOrDefault(getID(), defaultValue);
	}

	@Override
	public Boolean readFromNBT(CompoundTag nbt) {
		String id = getID().toString();
		if(nbt.m_128441_(id))
			return nbt.m_128471_(id);
		return defaultValue;
	}

	@Override
	public CompoundTag writeToNBT(CompoundTag nbt, Boolean data) {
		nbt.m_128379_(getID().toString(), data);
		return nbt;
	}

}
