package com.evvevik.vlib.modifier;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.evvevik.vlib.core.io.nbt.INBTSerializer;
import com.evvevik.vlib.modifier.attribute.Attribute;
import com.evvevik.vlib.modifier.attribute.AttributeID;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

/**
 * Collects the values of the scannable attributes and keeps one finalized value per attribute id.
 */
public abstract class AbstractModifierHandler implements INBTSerializer {

    /**
     * Attributes this handler looks for; values of any other attribute are ignored.
     */
    protected final List<Attribute> scannable = Lists.newArrayList();
    /**
     * Only a scan or deserializeNBT fills this; values are stored as Object and cast on read.
     */
    protected final Map<AttributeID, Object> finalizedValues = Maps.newHashMap();

    public abstract void scanAttributes();

    public void addScannable(Attribute attribute) {
        // Added once, so a value is never counted twice in one pass.
        if (!scannable.contains(attribute)) scannable.add(attribute);
    }

    /**
     * The default is returned until a scan has finalized the attribute.
     */
    @SuppressWarnings("unchecked")
    public <T> T getAttributeFinazliedValueOrDefault(AttributeID id, T def) {
        // containsKey rather than a null check, so a stored null comes back as null, not def. The
        // cast is unchecked; a wrong T fails where the caller uses the value.
        if (finalizedValues.containsKey(id)) return (T) finalizedValues.get(id);
        return def;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        for (Attribute attribute : scannable) {
            // Only finalized values are written, so unscanned attributes leave no entry in the
            // tag.
            if (finalizedValues.containsKey(attribute.getID()))
                attribute.writeToNBT(nbt, finalizedValues.get(attribute.getID()));
        }
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Replaces all values, so attributes missing from the tag fall back to their defaults.
        finalizedValues.clear();
        // Only attributes already added as scannable are read, so addScannable must run before
        // deserializing, or their values are dropped.
        for (Attribute attribute : scannable) {
            if (attribute.hasAttribute(nbt))
                finalizedValues.put(attribute.getID(), attribute.readFromNBT(nbt));
        }
    }

    @Override
    public String toString() {
        return "AbstractModifierHandler{" +
                "scannable=" + scannable +
                ", finalizedValues=" + finalizedValues +
                '}';
    }
}
