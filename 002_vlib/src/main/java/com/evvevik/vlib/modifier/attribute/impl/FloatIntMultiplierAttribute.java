package com.evvevik.vlib.modifier.attribute.impl;

import com.evvevik.vlib.modifier.AbstractModifierHandler;
import com.evvevik.vlib.modifier.attribute.Attribute;
import com.evvevik.vlib.modifier.attribute.AttributeID;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

/**
 * Merges all applicable attributes by summing multiplier => multiplies integer and round down
 * e.g. attributes 0,3 0,8 0,7 => summed as 1,8 will be merged as value * getMultiplier(1,8)
 */
public abstract class FloatIntMultiplierAttribute extends Attribute<Float, Integer> {
	
	public FloatIntMultiplierAttribute(AttributeID id, Float defaultValue) {
		super(id, defaultValue);
	}

	@Override
	public Float getFinalized(List<Float> all) {
		// Starts from 0, so an empty list sums to 0 rather than defaultValue.
		float total = 0;
		for(Float f : all) {
			total += f;
		}
		return total;
	}

	@Override
	public Integer getModifiedValue(AbstractModifierHandler modifierHandler, Integer unmodifiedValue) {
		// The cast truncates toward zero, e.g. 10 * 1.25 = 12.5 becomes 12, and -2.5 becomes -2.
		return (int)(unmodifiedValue * getMultiplier(modifierHandler.getAttributeFinazliedValueOrDefault(getID(), defaultValue)));
	}

	@Override
	public Float readFromNBT(CompoundTag nbt) {
		String id = getID().toString();
		// A missing key yields defaultValue, which may differ from the 0 an empty merge gives.
		if(nbt.m_128441_(id))
			return nbt.m_128457_(id);
		return defaultValue;
	}

	@Override
	public CompoundTag writeToNBT(CompoundTag nbt, Float data) {
		// Stored as a float tag under the attribute ID, matching what readFromNBT reads back.
		nbt.m_128350_(getID().toString(), data);
		return nbt;
	}

	/**
	 * get multiplier based on summed value
	 * e.g. in energy storage the multiplier may be expressed as quadratic value
	 * 
	 * @param summedValue 
	 * @return modifier for base value  
	 */
	protected abstract float getMultiplier(float summedValue);

}
