package com.evvevik.vlib.integration.forge.fluid;

import com.evvevik.vlib.core.obj.container.rateconfig.IConfigurableIORate;
import com.evvevik.vlib.core.util.annotations.NotNull;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Rate configuration for blocks exposing a NeoForge fluid handler; only the block fluid capability
 * is supported.
 */
public interface IConfigurableIORateForgeFluid extends IConfigurableIORate {
	/**
	 * This will provide the handler for the used capability.
	 *
	 * @return The internal fluid handler.
	 */
	@NotNull
	IFluidHandler getFluidHandler();

	/**
	 * {@inheritDoc}
	 */
	@Override
	default String getID() {
		return "forge_fluid";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	default List<BlockCapability<?, Direction>> getCapabilities() {
		return Collections.singletonList(Capabilities.FluidHandler.BLOCK);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This method is a simple implementation of {@link IConfigurableIORate#getCapabilityHandler(BlockCapability)}
	 *
	 * @return The internal fluid handler.
	 */
	@SuppressWarnings("unchecked")
	@Override
	default <T> T getCapabilityHandler(BlockCapability<T, Direction> capability) {
		// The unchecked cast holds only for the fluid handler capability; callers should first
		// confirm support through isCapabilitySupported.
		return (T) getFluidHandler();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	default boolean isCapabilitySupported(BlockCapability<?, Direction> capability) {
		return capability == Capabilities.FluidHandler.BLOCK;
	}

	/**
	 * This method is to be implemented in any class that has a minimum input rate.
	 *
	 * @return The minimum input rate.
	 */
	@Override
	default int getMinInputRate() {
		// Defaults to 0, so rates can be configured all the way down to no transfer.
		return 0;
	}

	/**
	 * This method is to be implemented in any class that has a minimum output rate.
	 *
	 * @return The minimum output rate.
	 */
	@Override
	default int getMinOutputRate() {
		return 0;
	}
}
