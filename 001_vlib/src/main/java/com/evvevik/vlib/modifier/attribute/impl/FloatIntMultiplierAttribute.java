/*
 * A float-stored attribute whose values add up. The combined total, passed through the subclass's
 * getMultiplier, scales an integer input.
 */
package com.evvevik.vlib.modifier.attribute.impl;

import com.evvevik.vlib.modifier.AbstractModifierHandler;
import com.evvevik.vlib.modifier.attribute.Attribute;
import com.evvevik.vlib.modifier.attribute.AttributeID;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

public abstract class FloatIntMultiplierAttribute extends Attribute<Float, Integer> {

    public FloatIntMultiplierAttribute(AttributeID id, Float defaultVal) {
        super(id, defaultVal);
    }

    @Override
    public Float getFinalized(List<Float> data) {
        // An empty list sums to 0; e.g. [0.5, 0.25] gives 0.75.
        float total = 0;
        for(Float f: data) { total += f; }
        return total;
    }

    @Override
    public Integer getModifiedValue(AbstractModifierHandler mutatorHost, Integer input) {
        // The int is widened to float for the product and then cast back, truncating toward zero;
        // input 10 with a multiplier of 1.25 gives 12.5, returned as 12.
        return (int)(input * getMultiplier(((Float)mutatorHost.getAttributeFinazliedValueOrDefault(this.getID(), this.defaultValue))));
    }

    @Override
    public Float readFromNBT(CompoundTag nbt) {
        final String id = this.getID().toString();
        if(nbt.contains(id)) { return nbt.getFloat(id); }
        return this.defaultValue;
    }

    @Override
    public CompoundTag writeToNBT(CompoundTag nbt, Float data) {
        nbt.putFloat(this.getID().toString(), data);
        return nbt;
    }

    /**
     * Subclasses turn the summed float total into the factor that is applied to the input.
     */
    protected abstract float getMultiplier(float f);

}
