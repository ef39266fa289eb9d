/*
 * A Forge energy buffer whose per-call input and output are capped by adjustable rates, each
 * bounded by a fixed maximum, with an IOMode switching directions on or off. It overrides the
 * IVLEnergyStorage transfers so normal receive and extract apply mode, rate, room and the request
 * together, while the forced variants ignore mode and rate. It hands itself out as the storage for
 * the capability adapter, and serializeNBT and deserializeNBT save and restore every field, the
 * mode as its enum ordinal.
 */
package com.evvevik.vlib.integration.forge.energy;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.nbt.NBTBuilder;
import com.evvevik.vlib.core.util.obj.IOMode;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.energy.IEnergyStorage;

public class VLConfigurableRateEnergyStorage implements IVLEnergyStorage, IConfigurableIORateForgeEnergy {

    private int capacity;
    private int stored = 0;
    /**
     * Per-call limit for receiveEnergy; setInputRate keeps it at or below maxInputRate.
     */
    private int inputRate;
    private int outputRate;
    private int maxInputRate;
    private int maxOutputRate;
    private IOMode mode;

    /**
     * Values are kept exactly as given; the clamping that setInputRate and setOutputRate apply
     * does not happen here.
     */
    public VLConfigurableRateEnergyStorage(int capacity, int stored, int inputRate, int outputRate, int maxInputRate, int maxOutputRate, IOMode mode) {
        this.capacity = capacity;
        this.stored = stored;
        this.inputRate = inputRate;
        this.outputRate = outputRate;
        this.maxInputRate = maxInputRate;
        this.maxOutputRate = maxOutputRate;
        this.mode = mode;
    }

    public VLConfigurableRateEnergyStorage(int capacity, int maxInputRate, int maxOutputRate) {
        // Starts empty in BOTH mode with each rate at its maximum, e.g. (1000, 50, 20) allows 50
        // in and 20 out per call.
        this(capacity, 0, maxInputRate, maxOutputRate, maxInputRate, maxOutputRate, IOMode.BOTH);
    }

    /**
     * Leaves stored, both rates and both maximums at zero.
     */
    public VLConfigurableRateEnergyStorage(int capacity, IOMode mode) {
        this.capacity = capacity;
        this.mode = mode;
    }

    @Override
    public boolean isInputModeSupported() {
        return true;
    }

    @Override
    public boolean isOutputModeSupported() {
        return true;
    }

    @Override
    public IOMode getIOMode() {
        return mode;
    }

    @Override
    public void setCurrentIOMode(IOMode mode) {
        this.mode = mode;
    }

    @Override
    public int getInputRate() {
        return inputRate;
    }

    @Override
    public int getOutputRate() {
        return outputRate;
    }

    @Override
    public int getMaxInputRate() {
        return maxInputRate;
    }

    @Override
    public int getMaxOutputRate() {
        return maxOutputRate;
    }

    @Override
    public void setInputRate(int rate) {
        // Requests above the maximum are cut down, e.g. maximum 100 and rate 250 give 100; lower
        // values, negatives included, pass through unchanged.
        this.inputRate = Math.min(rate, this.maxInputRate);
    }

    @Override
    public void setOutputRate(int rate) {
        this.outputRate = Math.min(rate, this.maxOutputRate);
    }

    /**
     * Overrides the mode-aware default; nothing is taken when the mode can't input, else inputRate,
     * room and the offer limit the amount.
     */
    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        // Example: inputRate 50, capacity 1000, stored 980, offer 100 gives min(50, min(20, 100))
        // = 20.
        int energyReceived = canReceive() ? Math.min(inputRate, Math.min(capacity - stored, maxReceive)) : 0;
        if (!simulate) {
            stored += energyReceived;
        }
        return energyReceived;
    }

    @Override
    public int receiveEnergyForced(int maxReceive, boolean simulate) {
        // Ignores mode and inputRate; only free room and the offer limit the amount.
        int energyReceived = Math.min(capacity - stored, maxReceive);
        if (!simulate) {
            stored += energyReceived;
        }
        return energyReceived;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        // Mode gates first, then outputRate, stored energy and the request; e.g. outputRate 30,
        // stored 10, request 100 gives 10.
        int energyExtracted = canExtract() ? Math.min(outputRate, Math.min(stored, maxExtract)) : 0;
        if (!simulate) {
            stored -= energyExtracted;
        }
        return energyExtracted;
    }

    @Override
    public int extractEnergyForced(int maxExtract, boolean simulate) {
        // Ignores mode and outputRate; only stored energy and the request limit the amount.
        int energyExtracted = Math.min(stored, maxExtract);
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
        // The mode is written as its ordinal, so reordering the IOMode constants changes how saved
        // data reads back.
        return NBTBuilder.create()
                .putInt("capacity", capacity)
                .putInt("stored", stored)
                .putInt("input_rate", inputRate)
                .putInt("output_rate", outputRate)
                .putInt("max_input_rate", maxInputRate)
                .putInt("max_output_rate", maxOutputRate)
                .putInt("mode", mode.ordinal())
                .build();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Every field is overwritten from the tag; unlike the battery classes, no key is checked
        // for presence before it is read.
        this.capacity = nbt.m_128451_("capacity");
        this.stored = nbt.m_128451_("stored");
        this.inputRate = nbt.m_128451_("input_rate");
        this.outputRate = nbt.m_128451_("output_rate");
        this.maxInputRate = nbt.m_128451_("max_input_rate");
        this.maxOutputRate = nbt.m_128451_("max_output_rate");
        this.mode = IOMode.getFromOrdinal(nbt.m_128451_("mode"));
    }

    @Override
    public @NotNull IEnergyStorage getEnergyStorage() {
        return this;
    }
}
