/*
 * An int-valued Forge energy store with a fixed IOMode where a single transfer may move up to the
 * whole capacity; the interface defaults apply the mode, and the forced methods here apply room or
 * stored energy. Only capacity and stored are saved.
 */
package com.evvevik.vlib.integration.forge.energy;

import com.evvevik.vlib.core.util.nbt.NBTBuilder;
import com.evvevik.vlib.core.util.obj.IOMode;

import net.minecraft.nbt.CompoundTag;

public class VLMaxTransferBattery implements IVLEnergyStorage {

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

    @Override
    public int receiveEnergyForced(int maxReceive, boolean simulate) {
        // Example: capacity 100, stored 70, offer 50 gives min(30, min(100, 50)) = 30.
        final int energyReceived = Math.min(capacity - stored, Math.min(capacity, maxReceive));
        if (!simulate) {
            stored += energyReceived;
        }
        return energyReceived;
    }

    @Override
    public int extractEnergyForced(int maxExtract, boolean simulate) {
        // Example: stored 40, request 100 gives 40; the capacity term never binds while stored
        // stays within capacity.
        final int energyExtracted = Math.min(stored, Math.min(capacity, maxExtract));
        if (!simulate) {
            stored -= energyExtracted;
        }
        return energyExtracted;
    }

    @Override
    public int getEnergyStored() {
        return stored;
    }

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
        // Absent keys keep current values; the mode is fixed at construction and never part of the
        // tag.
        if (compoundNBT.m_128441_("capacity")) {
            this.capacity = compoundNBT.m_128451_("capacity");
        }
        if (compoundNBT.m_128441_("stored")) {
            this.stored = compoundNBT.m_128451_("stored");
        }
    }

    /**
     * Same value the default getRoom computes from the int getters.
     */
    public int getEnergyRoom() {
        return this.capacity - this.stored;
    }
}
