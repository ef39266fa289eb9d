/*
 * An int energy store whose external transfers are capped per call by adjustable input and output
 * rates, each limited by its own maximum, and gated by a changeable IO mode. It acts as its own
 * storage for the capability adapter. serializeNBT and deserializeNBT carry every field, with the
 * mode saved as its ordinal.
 */
package com.evvevik.vlib.integration.forge.energy;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.nbt.NBTBuilder;
import com.evvevik.vlib.core.util.obj.IOMode;

import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class VLConfigurableRateEnergyStorage implements IVLEnergyStorage, IConfigurableIORateForgeEnergy
{

    private int capacity;
    private int stored = 0;

    private int inputRate;
    private int outputRate;

    private int maxInputRate;
    private int maxOutputRate;

    private IOMode mode;

    public VLConfigurableRateEnergyStorage(int capacity, int stored, int inputRate, int outputRate, int maxInputRate, int maxOutputRate, IOMode mode)
    {
        this.capacity = capacity;
        this.stored = stored;
        this.inputRate = inputRate;
        this.outputRate = outputRate;
        this.maxInputRate = maxInputRate;
        this.maxOutputRate = maxOutputRate;
        this.mode = mode;
    }

    public VLConfigurableRateEnergyStorage(int capacity, int maxInputRate, int maxOutputRate)
    {
        // Starts empty in BOTH mode, with each current rate equal to its maximum.
        this(capacity, 0, maxInputRate, maxOutputRate, maxInputRate, maxOutputRate, IOMode.BOTH);
    }

    /**
     * Leaves stored, both rates and both maximum rates at zero, so receiveEnergy and extractEnergy
     * move nothing. setInputRate and setOutputRate can't lift a rate above its zero maximum, so
     * only deserializeNBT or the forced methods change this.
     */
    public VLConfigurableRateEnergyStorage(int capacity, IOMode mode)
    {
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
    public int getInputRate()
    {
        return inputRate;
    }

    @Override
    public int getOutputRate()
    {
        return outputRate;
    }

    @Override
    public int getMaxInputRate()
    {
        return maxInputRate;
    }

    @Override
    public int getMaxOutputRate()
    {
        return maxOutputRate;
    }

    @Override
    public void setInputRate(int rate)
    {
        // A request above the maximum is cut down to it: with a maximum of 500, setInputRate(800)
        // stores 500.
        inputRate = Math.min(rate, maxInputRate);
    }

    @Override
    public void setOutputRate(int rate)
    {
        outputRate = Math.min(rate, maxOutputRate);
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate)
    {
        // Overrides the interface default: nothing when the mode can't input, else the cap is the
        // input rate, the free room and the request. With rate 100, capacity 1000, stored 950 and a
        // request of 200, it receives 50.
        int energyReceived = canReceive() ? Math.min(inputRate, Math.min(capacity - stored, maxReceive)) : 0;
        if (!simulate) stored += energyReceived;
        return energyReceived;
    }

    @Override
    public int receiveEnergyForced(int maxReceive, boolean simulate)
    {
        // Skips the mode and rate checks and caps only by free room: with capacity 1000, stored
        // 400 and a request of 800, it takes 600.
        int energyReceived = Math.min(capacity - stored, maxReceive);
        if (!simulate) stored += energyReceived;
        return energyReceived;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate)
    {
        // Mirrors receiveEnergy: with output rate 100, stored 40 and a request of 200, it extracts
        // 40.
        int energyExtracted = canExtract() ? Math.min(outputRate, Math.min(stored, maxExtract)) : 0;
        if (!simulate) stored -= energyExtracted;
        return energyExtracted;
    }

    @Override
    public int extractEnergyForced(int maxExtract, boolean simulate)
    {
        // Caps only by what is stored, ignoring both the mode and the output rate.
        int energyExtracted = Math.min(stored, maxExtract);
        if (!simulate) stored -= energyExtracted;
        return energyExtracted;
    }

    @Override
    public int getEnergyStored()
    {
        return stored;
    }

    @Override
    public int getMaxEnergyStored()
    {
        return capacity;
    }

    @Override
    public CompoundTag serializeNBT()
    {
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
    public void deserializeNBT(CompoundTag nbt)
    {
        this.capacity = nbt.getInt("capacity");
        this.stored = nbt.getInt("stored");
        this.inputRate = nbt.getInt("input_rate");
        this.outputRate = nbt.getInt("output_rate");
        this.maxInputRate = nbt.getInt("max_input_rate");
        this.maxOutputRate = nbt.getInt("max_output_rate");
        // The mode is rebuilt through IOMode.getFromOrdinal from the ordinal written by
        // serializeNBT, so reordering the IOMode constants would change the meaning of saved data.
        this.mode = IOMode.getFromOrdinal(nbt.getInt("mode"));
    }

    @NotNull
    @Override
    public IEnergyStorage getEnergyStorage() {
        // Returns itself, so the adapter's getCapabilityHandler hands out this object as the block
        // energy capability.
        return this;
    }
}
