/*
 * Describes a fluid tank whose level is a double, with fill and drain that take a fluid, an amount
 * and a fluid action.
 */
package com.evvevik.vlib.integration.forge.fluid;

import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public interface IPreciseFluidTank {
	double getLevel();

	double getRemainingLevel();

	double fill(Fluid fluid, double max, IFluidHandler.FluidAction action);

	double drain(Fluid fluid, double max, IFluidHandler.FluidAction action);
}
