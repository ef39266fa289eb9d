/*
 * Builds the NeoForge energy contract on two forced transfer methods that implementations supply.
 * The public receive and extract paths first check the IO mode and clamp the request, then
 * delegate to the forced versions, which ignore the mode. Implementations also serialize to NBT.
 */
package com.evvevik.vlib.integration.forge.energy;

import com.evvevik.vlib.core.io.nbt.INBTSerializer;
import com.evvevik.vlib.core.util.obj.IOMode;

import net.neoforged.neoforge.energy.IEnergyStorage;

public interface IVLEnergyStorage extends IEnergyStorage, INBTSerializer {
    @Override
    default int receiveEnergy(int maxReceive, boolean simulate) {
        // The request is clamped to the free room before delegating: with capacity 1000, stored
        // 900 and a request of 300, receiveEnergyForced is asked for 100.
        return getIOMode().canInput()
                ? receiveEnergyForced(Math.min(maxReceive, getRoom()), simulate)
                : 0;
    }

    @Override
    default int extractEnergy(int maxExtract, boolean simulate) {
        return getIOMode().canOutput()
                ? extractEnergyForced(Math.min(maxExtract, getEnergyStored()), simulate)
                : 0;
    }

    @Override
    default boolean canExtract() {
        return getIOMode().canOutput();
    }

    @Override
    default boolean canReceive() {
        return getIOMode().canInput();
    }

    IOMode getIOMode();

    int receiveEnergyForced(int maxReceive, boolean simulate);

    int extractEnergyForced(int maxExtract, boolean simulate);

    default int getRoom() {
        return getMaxEnergyStored() - getEnergyStored();
    }
}
