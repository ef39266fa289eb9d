/*
 * An integer attribute whose stored values sum together; the total is added to an integer input,
 * and values are kept as an NBT int under the ID key.
 */
package com.evvevik.vlib.modifier.attribute.impl;

import com.evvevik.vlib.modifier.AbstractModifierHandler;
import com.evvevik.vlib.modifier.attribute.Attribute;
import com.evvevik.vlib.modifier.attribute.AttributeID;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

public class IntAddAttribute extends Attribute<Integer, Integer> {

    public IntAddAttribute(AttributeID id, Integer defaultVal) {
        super(id, defaultVal);
    }

    @Override
    public Integer getFinalized(List<Integer> data) {
        // An empty list gives 0, and int addition wraps around on overflow.
        int ret = 0;
        for(Integer i: data) { ret += i; }
        return ret;
    }

    @Override
    public Integer getModifiedValue(AbstractModifierHandler mutatorHost, Integer input) {
        Object finalizedValue = mutatorHost.getAttributeFinazliedValueOrDefault(this.getID(), this.defaultValue);

        if(finalizedValue == null) { return input; } // If the final value is null, return the unmodified value back

        // Input 5 with a finalized value of 3 gives 8; the cast assumes the host returns an
        // Integer for this ID.
        return (input + ((Integer)finalizedValue));
    }

    @Override
    public Integer readFromNBT(CompoundTag nbt) {
        final String id = this.getID().toString();
        // An absent key yields the default instead of the int that getInt would produce.
        if(nbt.contains(id)) { return nbt.getInt(id); }
        return this.defaultValue;
    }

    @Override
    public CompoundTag writeToNBT(CompoundTag nbt, Integer data) {
        nbt.putInt(this.getID().toString(), data);
        return nbt;
    }

}
