/*
 * Keeps one shared map from attribute ID to registered Attribute, used to look attributes up and
 * to build tooltips for a tag.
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

    private static volatile AttributeRegistry inst;

    /**
     * The instance is created on the first call rather than when the class loads.
     */
    public static AttributeRegistry getInstance() {
        if (inst == null) {
            inst = new AttributeRegistry();
        }
        return inst;
    }

    protected volatile ConcurrentMap<AttributeID, Attribute> attributeMap = Maps.newConcurrentMap();

    private AttributeRegistry() {

    }

    public void register(Attribute attribute) {
        if (attribute == null) return;
        // A second registration under the same ID replaces the first, and a null attribute is
        // ignored.
        this.attributeMap.put(attribute.getID(), attribute);
    }

    public boolean hasAttribute(AttributeID attributeID) {
        if (attributeID == null) return false;
        return this.attributeMap.containsKey(attributeID);
    }

    public Attribute getByID(AttributeID attributeID) {
        if (!this.attributeMap.containsKey(attributeID)) return null;
        return this.attributeMap.get(attributeID);
    }

    public List<Component> getTooltipList(CompoundTag nbt) {
        List<Component> tooltips = Lists.newArrayList();

        // Adds one tooltip for each registered attribute for which nbt.m_128441_(id.toString())
        // holds, in the map's iteration order, which a concurrent map does not fix.
        for (Map.Entry<AttributeID, Attribute> entry : this.attributeMap.entrySet()) {
            AttributeID id = entry.getKey();
            Attribute attr = entry.getValue();

            if (nbt.m_128441_(id.toString())) {
                tooltips.add(attr.generateTooltip(nbt));
            }
        }
        return tooltips;
    }


}
