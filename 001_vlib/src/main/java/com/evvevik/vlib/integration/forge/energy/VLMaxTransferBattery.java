package com.evvevik.vlib.integration.forge.energy;

import com.evvevik.vlib.core.util.nbt.NBTBuilder;
import com.evvevik.vlib.core.util.obj.IOMode;

import net.minecraft.nbt.CompoundTag;

/**
 * Default implementation of an energy storage object with no
 * per-operation transfer limit. External insertion and extraction
 * through the Forge Energy system follow its IO mode, while
 * {@link #receiveEnergyForced(int maxReceive, boolean simulate)} and
 * {@link #extractEnergyForced(int maxExtract, boolean simulate)}
 * ignore it.
 */
public class VLMaxTransferBattery implements IVLEnergyStorage {
    /**
     * The mode is fixed at construction and is not written to NBT.
     */
    protected final IOMode mode;

    protected int capacity;
    protected int stored = 0;

    public VLMaxTransferBattery(int capacity, IOMode mode) {
        this.capacity = capacity;
        this.mode = mode;
    }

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
        // Bounded by the free room. With capacity 1000, stored 400 and a request of 1000, it
        // receives 600.
        int energyReceived = Math.min(capacity - stored, Math.min(this.capacity, maxReceive));
        if (!simulate)
            stored += energyReceived;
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
        // With stored 300 and a request of 1000, it extracts 300.
        int energyExtracted = Math.min(stored, Math.min(capacity, maxExtract));
        if (!simulate)
            stored -= energyExtracted;
        return energyExtracted;
    }

    /**
     * Returns the amount of energy currently stored in the energy storage.
     *
     * @return energy stored in FE.
     */
    @Override
    public int getEnergyStored() {
        return stored;
    }

    /**
     * Returns the maximum amount of energy that can be stored in the energy storage.
     *
     * @return Maximum amount of energy that can be stored in the energy storage.
     */
    @Override
    public int getMaxEnergyStored() {
        return capacity;
    }

    @Override
    public CompoundTag serializeNBT() {
        return NBTBuilder.create()
                .putInt("capacity", capacity)
                .putInt("stored", stored)
                .build();
    }

    @Override
    public void deserializeNBT(CompoundTag compoundNBT) {
        // Absent keys keep the current values instead of resetting them to 0.
        if (compoundNBT.contains("capacity")) capacity = compoundNBT.getInt("capacity");
        if (compoundNBT.contains("stored")) stored = compoundNBT.getInt("stored");
    }

    public int getEnergyRoom() {
        // The int subtraction is negative if stored exceeds capacity.
        return capacity - stored;
    }
}
