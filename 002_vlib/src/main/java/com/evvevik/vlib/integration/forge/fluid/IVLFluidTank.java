/*
 * Joins Forge's fluid handler and tank interfaces with NBT serialization into one tank type. It
 * adds a check of a bare Fluid, done by testing a one-unit FluidStack of it.
 */
package com.evvevik.vlib.integration.forge.fluid;

import com.evvevik.vlib.core.io.nbt.INBTSerializer;

import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.IFluidTank;
import net.minecraftforge.fluids.capability.IFluidHandler;

public interface IVLFluidTank extends IFluidHandler, IFluidTank, INBTSerializer {
    default boolean isFluidValid(Fluid fluid) {return isFluidValid(new FluidStack(fluid, 1));}
}
