/*
 * An energy store held as longs that can exceed the int range, with a fixed IOMode and no per-call
 * limit below capacity. The int methods from Forge's interface clamp capacity, stored and room to
 * Integer.MAX_VALUE, so int callers never see more than that, while the long forced variants move
 * amounts directly. Only capacity and stored are saved, as longs.
 */
package com.evvevik.vlib.integration.forge.energy;

import com.evvevik.vlib.core.util.nbt.NBTBuilder;
import com.evvevik.vlib.core.util.obj.IOMode;

import net.minecraft.nbt.CompoundTag;

public class VLLongMaxTransferBattery implements IVLLongEnergyStorage {

    /**
     * Fixed at construction and absent from the tag, so deserializeNBT keeps the constructor's
     * mode.
     */
    protected final IOMode mode;
    protected long capacity;
    protected long stored = 0;

    public VLLongMaxTransferBattery(long capacity, IOMode mode) {
        this.capacity = capacity;
        this.mode = mode;
    }

    @Override
    public IOMode getIOMode() {
        return mode;
    }

    @Override
    public int receiveEnergyForced(int maxReceive, boolean simulate) {
        // int view of the storage, clamped to the int range
        final int intCap = (int) Math.min(this.capacity, Integer.MAX_VALUE);
        // The room is taken from the longs. Example: capacity 5e9, stored 4e9, so the int path
        // accepts up to the long room of 1e9.
        final int room = (int) Math.min(this.capacity - this.stored, Integer.MAX_VALUE);
        final int energyReceived = Math.min(room, Math.min(intCap, maxReceive));

        if (!simulate) {
            this.stored += energyReceived;
        }
        return energyReceived;
    }

    @Override
    public int extractEnergyForced(int maxExtract, boolean simulate) {
        final int intCap = (int) Math.min(this.capacity, Integer.MAX_VALUE);
        // Stored is clamped before the min, e.g. stored 5e9 with a request of Integer.MAX_VALUE
        // extracts Integer.MAX_VALUE and the cast cannot wrap.
        final int intSto = (int) Math.min(this.stored, Integer.MAX_VALUE);
        final int energyExtracted = Math.min(intSto, Math.min(intCap, maxExtract));

        if (!simulate) {
            this.stored -= energyExtracted;
        }
        return energyExtracted;
    }

    @Override
    public long receiveEnergyForced(long maxReceive, boolean simulate) {
        // The capacity term bounds one call to a full battery's worth; with stored 0 it equals the
        // room limit.
        final long energyReceived = Math.min(capacity - stored, Math.min(capacity, maxReceive));
        if (!simulate) {
            stored += energyReceived;
        }
        return energyReceived;
    }

    @Override
    public long extractEnergyForced(long maxExtract, boolean simulate) {
        final long energyExtracted = Math.min(stored, Math.min(capacity, maxExtract));
        if (!simulate) {
            stored -= energyExtracted;
        }
        return energyExtracted;
    }

    @Override
    public long getCapacity() {
        return capacity;
    }

    @Override
    public long getStored() {
        return stored;
    }

    /**
     * Int view of the stored amount, e.g. stored 3e9 reads as Integer.MAX_VALUE.
     */
    @Override
    public int getEnergyStored() {
        return (int) Math.min(this.stored, Integer.MAX_VALUE);
    }

    @Override
    public int getMaxEnergyStored() {
        return (int) Math.min(this.capacity, Integer.MAX_VALUE);
    }

    @Override
    public CompoundTag serializeNBT() {
        return NBTBuilder.create()
                .putLong("capacity", capacity)
                .putLong("stored", stored)
                .build();
    }

    @Override
    public void deserializeNBT(CompoundTag compoundNBT) {
        // Absent keys keep the current values, so a tag holding only stored leaves the
        // constructor's capacity in place.
        if (compoundNBT.m_128441_("capacity")) {
            this.capacity = compoundNBT.m_128454_("capacity");
        }
        if (compoundNBT.m_128441_("stored")) {
            this.stored = compoundNBT.m_128454_("stored");
        }
    }

    /**
     * Example: capacity 5e9, stored 1e9 gives a long room of 4e9, reported as Integer.MAX_VALUE.
     */
    public int getEnergyRoom() {
        return (int) Math.min(this.capacity - this.stored, Integer.MAX_VALUE);
    }

}
