/*
 * Forge fluid version of IConfigurableIORate: implementors supply only the IFluidHandler. The
 * defaults report the id "forge_fluid", expose FLUID_HANDLER as the one capability, wrap the
 * handler in a LazyOptional and set both minimum rates to 0.
 */
package com.evvevik.vlib.integration.forge.fluid;

import com.evvevik.vlib.core.obj.container.rateconfig.IConfigurableIORate;
import com.evvevik.vlib.core.util.annotations.NotNull;

import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandler;

public interface IConfigurableIORateForgeFluid extends IConfigurableIORate {
	@NotNull IFluidHandler getFluidHandler();

	@Override default String getID(){return "forge_fluid";}

	@Override default List<Capability<?>> getCapabilities(){
		return Collections.singletonList(ForgeCapabilities.FLUID_HANDLER);
	}

	@Override default <T> LazyOptional<T> getCapabilityHandler(Capability<T> capability){
		// The capability argument is not consulted here; isCapabilitySupported is what limits
		// support to FLUID_HANDLER.
		return LazyOptional.of(this::getFluidHandler).cast();
	}

	@Override default boolean isCapabilitySupported(Capability<?> capability){
		return capability == ForgeCapabilities.FLUID_HANDLER;
	}

	@Override default int getMinInputRate() {
		return 0;
	}

	@Override default int getMinOutputRate() {
		return 0;
	}
}
