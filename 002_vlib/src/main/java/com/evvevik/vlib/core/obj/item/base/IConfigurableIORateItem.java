/*
 * Supplies item-handler defaults for a configurable IO rate. The implementer gives the handler,
 * exposed as the sole ITEM_HANDLER capability, with ID "item" and zero minimum input and output
 * rates.
 */
package com.evvevik.vlib.core.obj.item.base;

import com.evvevik.vlib.core.obj.container.rateconfig.IConfigurableIORate;
import com.evvevik.vlib.core.util.annotations.NotNull;

import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public interface IConfigurableIORateItem extends IConfigurableIORate {
    /**
     * Marked non-null because getCapabilityHandler hands out this handler on every request.
     */
    @NotNull
    IItemHandler getItemHandler();

    @Override
    default <T> LazyOptional<T> getCapabilityHandler(Capability<T> capability) {
        // The capability argument is ignored, so the cast suits only ITEM_HANDLER, the one
        // capability isCapabilitySupported accepts.
        return LazyOptional.of(this::getItemHandler).cast();
    }

    @Override
    default String getID() {
        return "item";
    }

    @Override
    default int getMinInputRate() {
        return 0;
    }

    @Override
    default List<Capability<?>> getCapabilities() {
        return Collections.singletonList(ForgeCapabilities.ITEM_HANDLER);
    }

    @Override
    default boolean isCapabilitySupported(Capability<?> capability) {
        // Reference comparison matching the single entry from getCapabilities.
        return capability == ForgeCapabilities.ITEM_HANDLER;
    }

    @Override
    default int getMinOutputRate() {
        return 0;
    }
}
