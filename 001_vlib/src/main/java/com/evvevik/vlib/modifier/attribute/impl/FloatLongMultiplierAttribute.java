/*
 * A float-stored attribute whose values add up. The combined total, passed through the subclass's
 * getMultiplier, scales a long input.
 */
package com.evvevik.vlib.modifier.attribute.impl;

import com.evvevik.vlib.modifier.AbstractModifierHandler;
import com.evvevik.vlib.modifier.attribute.Attribute;
import com.evvevik.vlib.modifier.attribute.AttributeID;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

public abstract class FloatLongMultiplierAttribute extends Attribute<Float, Long> {

    public FloatLongMultiplierAttribute(AttributeID id, Float defaultVal) {
        super(id, defaultVal);
    }

    @Override
    public Float getFinalized(List<Float> data) {
        // An empty list sums to 0; e.g. [1.0, 0.5] gives 1.5.
        float total = 0;
        for(Float f: data) { total += f; }
        return total;
    }

    @Override
    public Long getModifiedValue(AbstractModifierHandler mutatorHost, Long input) {
        // The long becomes a float for the product, so precision drops above 2^24, and the cast
        // back truncates; input 7 with a multiplier of 0.5 gives 3.5, returned as 3.
        return (long)(input * getMultiplier(((Float)mutatorHost.getAttributeFinazliedValueOrDefault(this.getID(), this.defaultValue))));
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
