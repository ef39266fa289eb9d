package com.evvevik.vlib.core.obj.container.config;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.evvevik.vlib.core.io.nbt.INBTSerializer;
import com.evvevik.vlib.core.util.math.RelativeDirection;
import com.evvevik.vlib.core.util.obj.IOMode;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.nbt.CompoundTag;

/**
 * Per-direction slot access config. Directions not in the disabled list have a slot list, and io
 * gives each slot's insert or extract mode by index.
 */
public class SidedConfigWL implements INBTSerializer {

    private final String name;
    private final List<RelativeDirection> disabledDirections;
    private final List<IOMode> io;
    /**
     * Set by every change to a slot list; cleared and reported by cleanIfDirty.
     */
    private boolean dirty;
    // the enabled slots per direction
    protected ConcurrentMap<RelativeDirection, List<Integer>> enabled = Maps.newConcurrentMap();

    public SidedConfigWL(String name, Collection<RelativeDirection> disabled, List<IOMode> io) {
        this.name = name;
        // The disabled directions are copied, but io is kept by reference, and copy() shares it
        // too.
        this.disabledDirections = Lists.newArrayList(disabled);
        this.io = io;
        setupMap();
    }

    public SidedConfigWL(String name, RelativeDirection[] disabled, List<IOMode> io) {
        this(name, Lists.newArrayList(disabled), io);
    }

    private void setupMap() {
        // Disabled directions get no entry, so they are absent from serializeNBT.
        for (RelativeDirection rd : RelativeDirection.getALL())
            if (!disabledDirections.contains(rd))
                enabled.put(rd, Lists.newArrayList());
    }

    private boolean isDisabled(RelativeDirection rd) {
        return this.disabledDirections.contains(rd);
    }

    // marks as dirty i.e. something changed
    public void setChanged() {
        this.dirty = true;
    }

    // the name
    public String getName() {
        return this.name;
    }

    // between save calls, simply notifies that it has changed since the last save, and removes the dirty flag
    public boolean cleanIfDirty() {
        if (dirty) {
            dirty = false;
            return true;
        }
        return false;
    }

    // copies this config with its enabled slots
    public SidedConfigWL copy() {
        // Re-enabling each slot marks the copy dirty whenever it has any enabled slots.
        SidedConfigWL n = new SidedConfigWL(this.name, this.disabledDirections, this.io);
        this.enabled.forEach((k, v) -> {
            v.forEach(c -> n.enableDirection(c, k));
        });
        return n;
    }

    // walks the enabled slots of each direction without output
    public void debug() {
        for (RelativeDirection rd : this.enabled.keySet()) {
            if (disabledDirections.contains(rd))
                continue;
            List<Integer> slots = this.enabled.get(rd);
        }
    }

    // whether the slot on that side is active
    public boolean isEnabled(Integer slot, RelativeDirection direction) {
        // A disabled direction always reports false, even if the map somehow holds slots for it.
        if (isDisabled(direction))
            return false;
        List<Integer> slots = this.enabled.get(direction);
        if (slots != null)
            return slots.contains(slot);
        return false;
    }

    // whether the slot is active on any side
    public boolean isEnabledAny(Integer slot) {
        for (RelativeDirection rd : RelativeDirection.getALL())
            if (!isDisabled(rd) && this.enabled.containsKey(rd) && this.enabled.get(rd).contains(slot))
                return true;
        return false;
    }

    // enables this slot on the direction
    public boolean enableDirection(Integer slot, RelativeDirection rd) {
        if (isDisabled(rd))
            return false;
        // The list is created on demand and put back, so a direction with no entry gains one.
        List<Integer> slots = this.enabled.getOrDefault(rd, Lists.newArrayList());
        if (!slots.contains(slot)) {
            slots.add(slot);
            setChanged();
        }
        this.enabled.put(rd, slots);
        return true;
    }

    // disables a slot on the direction
    public boolean disableDirection(Integer slot, RelativeDirection rd) {
        if (isDisabled(rd))
            return false;
        List<Integer> slots = this.enabled.getOrDefault(rd, Lists.newArrayList());
        if (slots.contains(slot)) {
            // Uses remove(Object) because slot is an Integer; unboxing it would remove by index
            // instead.
            slots.remove(slot);
            setChanged();
        }
        this.enabled.put(rd, slots);
        return true;
    }

    // disables all the sides for a slot
    public boolean disableAllDirections(Integer slot) {
        // if every direction is disabled there is nothing to do
        if (this.disabledDirections.size() == 6)
            return false;
        for (RelativeDirection direction : RelativeDirection.getALL()) {
            List<Integer> slots = this.enabled.getOrDefault(direction, Lists.newArrayList());
            if (slots.contains(slot)) {
                // remove(Object) removes the value, not the index.
                slots.remove(slot);
                setChanged();
            }
            this.enabled.put(direction, slots);
        }
        return true;
    }

    // disables a slot on all sides
    public void disableSlotAllDirections(Integer slot) {
        for (RelativeDirection rd : RelativeDirection.getALL())
            disableDirection(slot, rd);
    }

    // enables a slot on all sides
    public void enableSlotAllDirections(Integer slot) {
        for (RelativeDirection rd : RelativeDirection.getALL())
            enableDirection(slot, rd);
    }

    // whether this slot can have items inserted
    public boolean canInsert(Integer slot, RelativeDirection direction) {
        // A slot outside io's range can neither be inserted nor extracted, whatever is enabled.
        if (slot < 0 || slot >= io.size())
            return false;
        IOMode im = io.get(slot);
        return isEnabled(slot, direction) && (im == IOMode.IN || im == IOMode.BOTH);
    }

    // whether this slot can have items extracted
    public boolean canExtract(Integer slot, RelativeDirection direction) {
        if (slot < 0 || slot >= io.size())
            return false;
        IOMode im = io.get(slot);
        return isEnabled(slot, direction) && (im == IOMode.OUT || im == IOMode.BOTH);
    }

    // a list of the slots on this side
    public int[] getEnabledSlotsForDirection(RelativeDirection rd) {
        // A disabled or unmapped direction yields an empty array, never null.
        if (!this.enabled.containsKey(rd))
            return new int[0];

        int[] slots = new int[this.enabled.get(rd).size()];
        List<Integer> slotsL = this.enabled.get(rd);
        for (int i = 0; i < slotsL.size(); i++)
            slots[i] = slotsL.get(i);
        return slots;
    }

    // the total amount of slots
    public int getTotalSlots() {
        return this.io.size();
    }

    // gets the disabled directions for this config
    public List<RelativeDirection> getDisabledDirections() {
        return this.disabledDirections;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        for (RelativeDirection rd : this.enabled.keySet()) {
            List<Integer> slots = this.enabled.get(rd);
            // throw in all the slots as a list associated with the RelativeDirection
            nbt.m_128408_(rd.name(), slots);
        }
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Replaces the map without calling setupMap, so directions absent from the tag have no
        // entry until a slot is enabled on them.
        this.enabled = Maps.newConcurrentMap();
        for (RelativeDirection rd : RelativeDirection.getALL()) {
            if (nbt.m_128441_(rd.name())) {
                int[] slots = nbt.m_128465_(rd.name());
                if (slots.length > 0)
                    for (int i = 0; i < slots.length; i++)
                    {
                        // Goes through enableDirection, so entries for disabled directions are
                        // dropped, duplicates are merged, and the config is marked dirty.
                        this.enableDirection(slots[i], rd);
                    }
            }
        }
    }
}
