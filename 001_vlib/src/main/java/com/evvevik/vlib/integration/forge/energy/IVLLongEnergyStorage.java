/*
 * Adds long-valued forced transfers and long capacity and stored getters beside the int energy
 * contract.
 */
package com.evvevik.vlib.integration.forge.energy;

public interface IVLLongEnergyStorage extends IVLEnergyStorage
{

    long receiveEnergyForced(long maxReceive, boolean simulate);

    long extractEnergyForced(long maxExtract, boolean simulate);

    long getCapacity();

    long getStored();

}
