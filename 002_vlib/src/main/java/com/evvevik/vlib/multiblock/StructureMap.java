/*
 * Holds, for one structure ID, the structures of each numbered tier in a concurrent map. The first
 * structure given for a tier is kept. Lookups return null for unknown tiers. The ID also supplies
 * the translation key for the list title.
 */
package com.evvevik.vlib.multiblock;

import com.google.common.collect.Maps;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.wrapped.VLID;

import java.util.Collection;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.network.chat.Component;

public class StructureMap {

    private final VLID structureID;
    protected volatile ConcurrentMap<Integer, Structure> structures;

    public StructureMap(VLID structureID) {
        structures = Maps.newConcurrentMap();
        this.structureID = structureID;
    }

    /**
     * A tier that already has a structure keeps it and the call is ignored. For example,
     * addTier(1, a).addTier(1, b) leaves tier 1 as a.
     */
    public StructureMap addTier(int tier, Structure structure) {
        if (!structures.containsKey(tier))
            structures.put(tier, structure);
        return this;
    }

    @Nullable
    public Structure getStructure(int id) {
        return structures.containsKey(id) ? structures.get(id) : null;
    }

    /**
     * Returns the live key view of the tier map.
     */
    public Collection<Integer> getIDList() {
        return structures.keySet();
    }

    public boolean hasStructure(int tier) {
        return structures.containsKey(tier);
    }

    /**
     * Builds the key "multiblock.", then the ID's m_135827_ value, a dot, its getLocation value,
     * and ".strucute.list", spelled as written here.
     */
    public Component getListTitle() {
        return Component.m_237115_("multiblock." + structureID.m_135827_() + "." + structureID.getLocation() + ".strucute.list");
    }

}
