package com.evvevik.vlib.integration.forge.energy;

import com.evvevik.vlib.core.util.nbt.NBTBuilder;
import com.evvevik.vlib.core.util.obj.IOMode;

import net.minecraft.nbt.CompoundTag;

public class VLLongMaxTransferBattery implements IVLLongEnergyStorage {
    /**
     * The mode is fixed at construction and is not written to NBT.
     */
    protected final IOMode mode;

    protected long capacity;
    protected long stored = 0L;

    public VLLongMaxTransferBattery(long capacity, IOMode mode) {
        this.capacity = capacity;
        this.mode = mode;
    }

    /**
     * @return The IO mode of this battery.
     */
    @Override
    public IOMode getIOMode() {
        return mode;
    }

    /**
     * Manually inserts energy into this battery, ignoring
     * whether this is an input energy storage or not.
     *
     * @param maxReceive The maximum amount of FE which will be received
     *                   by the battery.
     * @param simulate   Whether this is a simulated injection.
     * @return The amount of received energy.
     */
    @Override
    public int receiveEnergyForced(int maxReceive, boolean simulate) {
        // The room is subtracted in long and then clamped to the int range. With capacity
        // 5,000,000,000 and stored 3,000,000,000, the room is 2,000,000,000.
        int intCap = (int) Math.min(capacity, Integer.MAX_VALUE);
        int room = (int) Math.min(capacity - stored, Integer.MAX_VALUE);
        int energyReceived = Math.min(room, Math.min(intCap, maxReceive));
        if (!simulate) stored += energyReceived;
        return energyReceived;
    }

    /**
     * Manually extracts energy from this battery, ignoring
     * whether this is an output energy storage or not.
     *
     * @param maxExtract The maximum amount of FE that can be extracted
     *                   from the battery.
     * @param simulate   Whether this is a simulated extraction.
     * @return The amount of extracted energy.
     */
    @Override
    public int extractEnergyForced(int maxExtract, boolean simulate) {
        int intCap = (int) Math.min(capacity, Integer.MAX_VALUE);
        int intSto = (int) Math.min(stored, Integer.MAX_VALUE);
        // With more than Integer.MAX_VALUE stored, at most Integer.MAX_VALUE can be taken per
        // call.
        int energyExtracted = Math.min(intSto, Math.min(intCap, maxExtract));
        if (!simulate) stored -= energyExtracted;
        return energyExtracted;
    }

    @Override
    public long receiveEnergyForced(long maxReceive, boolean simulate) {
        // Uses the full long values. With capacity 1000, stored 400 and a request of 1000, it
        // receives 600.
        long energyReceived = Math.min(capacity - stored, Math.min(this.capacity, maxReceive));
        if (!simulate)
            stored += energyReceived;
        return energyReceived;
    }

    @Override
    public long extractEnergyForced(long maxExtract, boolean simulate) {
        long energyExtracted = Math.min(stored, Math.min(capacity, maxExtract));
        if (!simulate)
            stored -= energyExtracted;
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
     * Returns the amount of energy currently stored in the energy storage.
     *
     * @return energy stored in FE.
     */
    @Override
    public int getEnergyStored() {
        // Clamped so the int Forge API never sees an overflowed negative value.
        return (int) Math.min(stored, Integer.MAX_VALUE);
    }

    /**
     * Returns the maximum amount of energy that can be stored in the energy storage.
     *
     * @return Maximum amount of energy that can be stored in the energy storage.
     */
    @Override
    public int getMaxEnergyStored() {
        return (int) Math.min(capacity, Integer.MAX_VALUE);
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
        // Absent keys keep the current values instead of resetting them to 0.
        if (compoundNBT.contains("capacity")) capacity = compoundNBT.getLong("capacity");
        if (compoundNBT.contains("stored")) stored = compoundNBT.getLong("stored");
    }

    public int getEnergyRoom() {
        // The subtraction is done in long, then clamped. For example, a room of 3,000,000,000
        // reports 2,147,483,647.
        return (int) Math.min(capacity - stored, Integer.MAX_VALUE);
    }
}
