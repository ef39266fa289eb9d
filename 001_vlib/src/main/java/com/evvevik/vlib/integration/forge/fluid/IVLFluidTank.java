/*
 * Joins NeoForge's fluid handler and tank interfaces with NBT serialization into one tank type.
 */
package com.evvevik.vlib.integration.forge.fluid;

import com.evvevik.vlib.core.io.nbt.INBTSerializer;

import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.IFluidTank;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public interface IVLFluidTank extends IFluidHandler, IFluidTank, INBTSerializer {
	default boolean isFluidValid(Fluid fluid) {
		// Lets callers check a bare Fluid by wrapping it in a one-unit FluidStack for the
		// stack-based validator.
		return isFluidValid(new FluidStack(fluid, 1));
	}
}
