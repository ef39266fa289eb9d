/*
 * Declares a tank API that measures fluid in doubles, so fractional amounts can be read, filled
 * and drained under a Forge FluidAction.
 */
package com.evvevik.vlib.integration.forge.fluid;

import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.capability.IFluidHandler;

public interface IPreciseFluidTank {
	public double getLevel();
	public double getRemainingLevel();
	public double fill(Fluid fluid, double amount, IFluidHandler.FluidAction action);
	public double drain(Fluid fluid, double maxDrain, IFluidHandler.FluidAction action);
}
