/*
 * Adapts a configurable IO-rate object to NeoForge's block energy capability. It reports the ID
 * forge_energy, lists and accepts only Capabilities.EnergyStorage.BLOCK, and answers capability
 * queries with the storage from getEnergyStorage. Both minimum rates are fixed at zero.
 */
package com.evvevik.vlib.integration.forge.energy;

import com.evvevik.vlib.core.obj.container.rateconfig.IConfigurableIORate;
import com.evvevik.vlib.core.util.annotations.NotNull;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

public interface IConfigurableIORateForgeEnergy extends IConfigurableIORate
{
    @NotNull
    IEnergyStorage getEnergyStorage();

    @Override
    default <T> T getCapabilityHandler(BlockCapability<T, Direction> capability)
    {
        // The cast is unchecked and ignores the capability argument, so the result only fits T
        // when capability is the block energy capability that isCapabilitySupported accepts.
        return (T) getEnergyStorage();
    }

    @Override
    default String getID()
    {
        return "forge_energy";
    }

    @Override
    default List<BlockCapability<?, Direction>> getCapabilities()
    {
        return Collections.singletonList(Capabilities.EnergyStorage.BLOCK);
    }

    @Override
    default boolean isCapabilitySupported(BlockCapability<?, Direction> capability)
    {
        return capability == Capabilities.EnergyStorage.BLOCK;
    }

    @Override
    default int getMinInputRate()
    {
        return 0;
    }

    @Override
    default int getMinOutputRate()
    {
        return 0;
    }
}
