/*
 * Builds Forge's mode-aware transfers on top of implementer-provided forced methods: receiveEnergy
 * and extractEnergy check the IOMode, cap the request by free room or stored energy, then delegate
 * to receiveEnergyForced or extractEnergyForced.
 */
package com.evvevik.vlib.integration.forge.energy;

import com.evvevik.vlib.core.io.nbt.INBTSerializer;
import com.evvevik.vlib.core.util.obj.IOMode;

import net.minecraftforge.energy.IEnergyStorage;

public interface IVLEnergyStorage extends IEnergyStorage, INBTSerializer {

    @Override
    default int receiveEnergy(int maxReceive, boolean simulate) {
        // Example: capacity 100, stored 80, offer 50 passes 20 to the forced call; with input off
        // the result is 0 and the forced method is never called.
        return getIOMode().canInput() ? receiveEnergyForced(Math.min(maxReceive, getRoom()), simulate) : 0;
    }

    @Override
    default int extractEnergy(int maxExtract, boolean simulate) {
        return getIOMode().canOutput() ? extractEnergyForced(Math.min(maxExtract, getEnergyStored()), simulate) : 0;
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

    /**
     * Moves energy regardless of IOMode; the mode checks live only in the defaults above.
     */
    int receiveEnergyForced(int maxReceive, boolean simulate);

    int extractEnergyForced(int maxExtract, boolean simulate);

    default int getRoom() {
        return this.getMaxEnergyStored() - this.getEnergyStored();
    }

}
