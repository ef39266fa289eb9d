/*
 * A float-stored attribute whose values add up. getMultiplier turns the combined total into the
 * float that getModifiedValue returns, and values are kept as NBT floats under the ID key.
 */
package com.evvevik.vlib.modifier.attribute.impl;

import com.evvevik.vlib.modifier.AbstractModifierHandler;
import com.evvevik.vlib.modifier.attribute.Attribute;
import com.evvevik.vlib.modifier.attribute.AttributeID;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

public abstract class FloatMultiplierAttribute extends Attribute<Float, Float> {

    public FloatMultiplierAttribute(AttributeID id, Float defaultVal) {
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
    public Float getModifiedValue(AbstractModifierHandler mutatorHost, Float input) {
        // The input argument plays no part in the result; the host's finalized value, or the
        // default, goes straight through getMultiplier. E.g. a total of 2.0 with a getMultiplier
        // that halves its argument returns 1.0.
        return getMultiplier(((Float)mutatorHost.getAttributeFinazliedValueOrDefault(this.getID(), this.defaultValue)));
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

    protected abstract float getMultiplier(float f);

}
