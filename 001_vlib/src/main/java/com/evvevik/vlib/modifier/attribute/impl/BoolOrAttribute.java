/*
 * A boolean attribute whose stored values combine with logical OR, kept as an NBT boolean under
 * its ID key.
 */
package com.evvevik.vlib.modifier.attribute.impl;

import com.evvevik.vlib.modifier.AbstractModifierHandler;
import com.evvevik.vlib.modifier.attribute.Attribute;
import com.evvevik.vlib.modifier.attribute.AttributeID;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

public class BoolOrAttribute extends Attribute<Boolean, Boolean>{

    public BoolOrAttribute(AttributeID id, Boolean defaultVal) {
        super(id, defaultVal);
    }

    @Override
    public Boolean getFinalized(List<Boolean> data) {
        // An empty list yields false, and the loop stops at the first true; e.g. [false, true,
        // false] gives true.
        for(Boolean b: data) {
            if(b) { return true; }
        }
        return false;
    }

    @Override
    public Boolean getModifiedValue(AbstractModifierHandler mutatorHost, Boolean input) {
        // The result depends only on the host's finalized value for this ID, with the default
        // passed as the fallback; the input does not change it.
        return ((Boolean)mutatorHost.getAttributeFinazliedValueOrDefault(this.getID(), this.defaultValue));
    }

    @Override
    public Boolean readFromNBT(CompoundTag nbt) {
        final String id = this.getID().toString();
        if(nbt.contains(id)) { return nbt.getBoolean(id); }
        return this.defaultValue;
    }

    @Override
    public CompoundTag writeToNBT(CompoundTag nbt, Boolean data) {
        nbt.putBoolean(this.getID().toString(), data);
        return nbt;
    }

}
