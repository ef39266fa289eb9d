/*
 * Holds one shared registry that maps each AttributeID to its Attribute, created lazily on the
 * first getInstance call. Lookups go through hasAttribute and getByID. getTooltipList checks every
 * registered attribute against one CompoundTag to build tooltip lines.
 */
package com.evvevik.vlib.modifier.attribute;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class AttributeRegistry {

    private volatile static AttributeRegistry inst;
    public static AttributeRegistry getInstance() {
        if(inst == null) {
            inst = new AttributeRegistry();
        }
        return inst;
    }

    protected volatile ConcurrentMap<AttributeID, Attribute> attributeMap = Maps.newConcurrentMap();

    private AttributeRegistry() {}

    public void register(Attribute attribute) {
        if(attribute == null) { return; }
        // Registering a second attribute with an equal ID replaces the first one; null attributes
        // are dropped by the check above.
        attributeMap.put(attribute.getID(), attribute);
    }

    public boolean hasAttribute(AttributeID attributeID) {
        if(attributeID == null) { return false; }
        return attributeMap.containsKey(attributeID);
    }

    public Attribute getByID(AttributeID attributeID) {
        if(!attributeMap.containsKey(attributeID)) { return null; }
        return attributeMap.get(attributeID);
    }

    public List<Component> getTooltipList(CompoundTag nbt) {
        List<Component> tt = Lists.newArrayList();

        for(Map.Entry<AttributeID, Attribute> entry: attributeMap.entrySet()) {
            AttributeID id = entry.getKey();
            Attribute attr = entry.getValue();

            // Only attributes whose ID key is present in the tag get a line. The list follows the
            // concurrent map's iteration order, which is not tied to the order of registration.
            if(nbt.contains(id.toString())) {
                tt.add(attr.generateTooltip(nbt));
            }
        }

        return tt;
    }

}
