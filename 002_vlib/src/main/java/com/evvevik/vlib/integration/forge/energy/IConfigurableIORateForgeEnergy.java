/*
 * Adapts an IConfigurableIORate to Forge energy: an implementer supplies only its IEnergyStorage,
 * and the defaults report the single ENERGY capability under the id forge_energy, hand that
 * storage out as the handler and put both minimum rates at zero.
 */
package com.evvevik.vlib.integration.forge.energy;

import com.evvevik.vlib.core.obj.container.rateconfig.IConfigurableIORate;
import com.evvevik.vlib.core.util.annotations.NotNull;

import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

public interface IConfigurableIORateForgeEnergy extends IConfigurableIORate {

    @NotNull
    IEnergyStorage getEnergyStorage();

    @Override
    default <T> LazyOptional<T> getCapabilityHandler(Capability<T> cap) {
        // Yields the storage for whatever cap is passed, cast to the caller's type; the supplier
        // runs only when the optional is first resolved.
        return LazyOptional.of(this::getEnergyStorage).cast();
    }

    @Override
    default String getID() {
        return "forge_energy";
    }

    @Override
    default List<Capability<?>> getCapabilities() {
        return Collections.singletonList(ForgeCapabilities.ENERGY);
    }

    @Override
    default boolean isCapabilitySupported(Capability<?> capability) {
        return capability == ForgeCapabilities.ENERGY;
    }

    @Override
    default int getMinInputRate() {
        return 0;
    }

    @Override
    default int getMinOutputRate() {
        return 0;
    }
}
