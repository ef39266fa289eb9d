package com.evvevik.vlib.modifier.attribute.impl;

import com.evvevik.vlib.modifier.AbstractModifierHandler;
import com.evvevik.vlib.modifier.attribute.Attribute;
import com.evvevik.vlib.modifier.attribute.AttributeID;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

/**
 * Merges all applicable attributes by summing multiplier => multiplies long and round down
 * e.g. attributes 0,3 0,8 0,7 => summed as 1,8 will be merged as value * getMultiplier(1,8)
 */
public abstract class FloatLongMultiplierAttribute extends Attribute<Float, Long> {
	
	public FloatLongMultiplierAttribute(AttributeID id, Float defaultValue) {
		super(id, defaultValue);
	}

	@Override
	public Float getFinalized(List<Float> all) {
		// Sums in float, so many small values can lose precision; an empty list sums to 0.
		float total = 0;
		for(Float f : all) {
			total += f;
		}
		return total;
	}

	@Override
	public Long getModifiedValue(AbstractModifierHandler modifierHandler, Long unmodifiedValue) {
		// The product is computed in float before the cast, so large longs lose low digits and
		// results truncate toward zero.
		return (long)(unmodifiedValue * getMultiplier(modifierHandler.getAttributeFinazliedValueOrDefault(getID(), defaultValue)));
	}

	@Override
	public Float readFromNBT(CompoundTag nbt) {
		String id = getID().toString();
		// A missing key yields defaultValue rather than 0.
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
