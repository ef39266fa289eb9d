package com.evvevik.vlib.modifier.attribute.impl;

import com.evvevik.vlib.modifier.AbstractModifierHandler;
import com.evvevik.vlib.modifier.attribute.Attribute;
import com.evvevik.vlib.modifier.attribute.AttributeID;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

/**
 * Merges all applicable attributes by summing them => the modified value is the multiplier for that sum
 * e.g. attributes 0,3 0,8 0,7 => summed as 1,8 will be merged as getMultiplier(1,8)
 */
public abstract class FloatMultiplierAttribute extends Attribute<Float, Float> {

	public FloatMultiplierAttribute(AttributeID id, Float defaultValue) {
		super(id, defaultValue);
	}

	@Override
	public Float getFinalized(List<Float> all) {
		// An empty list sums to 0, which is then passed to getMultiplier.
		float total = 0;
		for(Float f : all) {
			total += f;
		}
		return total;
	}

	@Override
	public Float getModifiedValue(AbstractModifierHandler modifierHandler, Float unmodifiedValue) {
		// The unmodified value is ignored; the result is only the multiplier for the summed value.
		return (getMultiplier(modifierHandler.getAttributeFinazliedValueOrDefault(getID(), defaultValue)));
	}

	@Override
	public Float readFromNBT(CompoundTag nbt) {
		String id = getID().toString();
		// A missing key yields defaultValue, so an unset attribute reads as the default.
		if(nbt.m_128441_(id))
			return nbt.m_128457_(id);
		return defaultValue;
	}

	@Override
	public CompoundTag writeToNBT(CompoundTag nbt, Float data) {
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
