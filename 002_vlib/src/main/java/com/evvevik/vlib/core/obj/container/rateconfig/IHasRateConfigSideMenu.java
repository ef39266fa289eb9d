/*
 * Combines the IConfigurableIORate components returned by getRateConfigs(), merging their
 * persistence and their capability lookups. Saving writes one sub-tag per component, keyed by its
 * ID. Loading reads back only the keys that hold a compound tag. Capability queries scan the list
 * in order, so the first component that supports a capability supplies its handler.
 */
package com.evvevik.vlib.core.obj.container.rateconfig;

import com.evvevik.vlib.core.util.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public interface IHasRateConfigSideMenu {

    @NotNull
    List<IConfigurableIORate> getRateConfigs();

    /**
     * @return {rate config nbt, rate config nbt, rate config nbt, ...}
     */
    default CompoundTag saveRateConfigs() {
        CompoundTag nbt = new CompoundTag();
        for (IConfigurableIORate config : getRateConfigs()) {
            // Components that share an ID overwrite each other, so only the last one's data
            // remains.
            nbt.m_128365_(config.getID(), config.serializeConfigNBT());
        }
        return nbt;
    }

    /**
     * @see #saveRateConfigs()
     */
    default void loadRateConfigs(CompoundTag nbt) {
        // A null tag, a missing key, or an entry that is not a compound leaves that component's
        // settings as they are.
        if (nbt != null) {
            for (IConfigurableIORate config : getRateConfigs()) {
                if (nbt.m_128441_(config.getID()) && nbt.m_128423_(config.getID()) instanceof CompoundTag configNbt) {
                    config.deserializeConfigNBT(configNbt);
                }
            }
        }
    }

    default <T> boolean isCapabilitySupported(Capability<T> capability) {
        for (IConfigurableIORate component : getRateConfigs()) {
            if (component.isCapabilitySupported(capability)) return true;
        }
        return false;
    }

    @NotNull
    default <T> LazyOptional<T> getCapabilityHandler(Capability<T> capability) {
        for (IConfigurableIORate component : getRateConfigs()) {
            if (component.isCapabilitySupported(capability)) {
                return component.getCapabilityHandler(capability);
            }
        }
        return LazyOptional.empty();
    }

    /**
     * Duplicates are kept: a capability offered by two components appears twice.
     */
    default List<Capability<?>> getSupportedCapabilities() {
        List<Capability<?>> supportedCapabilities = new ArrayList<>();
        for (IConfigurableIORate component : getRateConfigs()) {
            supportedCapabilities.addAll(component.getCapabilities());
        }
        return supportedCapabilities;
    }

}
