/*
 * Static helpers for reaching an ItemStack's fluid capability and for moving fluid between two
 * handlers. Any transfer that involves a FluidBucketWrapper is restricted to exactly 1000 units
 * per call.
 */
package com.evvevik.vlib.integration.forge.fluid.util;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.wrappers.FluidBucketWrapper;

public class ForgeFluidUtil {

    /**
     * Prefers the item fluid capability and falls back to the plain fluid capability. It returns
     * null when the stack has neither, so every caller must check for null.
     */
    public static IFluidHandler getFluidHandlerFromItemStack(ItemStack itemStack){
        //wrap in atomic reference so it can be set from the lambda

        AtomicReference<IFluidHandler> fluidHandlerAtomicReference = new AtomicReference<>();

        itemStack.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM).ifPresent(fluidHandlerAtomicReference::set);

        if(fluidHandlerAtomicReference.get() == null){
            itemStack.getCapability(ForgeCapabilities.FLUID_HANDLER).ifPresent(fluidHandlerAtomicReference::set);
        }

        return fluidHandlerAtomicReference.get();
    }

    //Buckets only transfer whole 1000 mB units; everything else goes through FluidUtil
    public static FluidStack tryFluidTransfer(IFluidHandler fluidDestination, IFluidHandler fluidSource, int maxAmount, boolean doTransfer) {
        // The bucket path applies if either side is a FluidBucketWrapper.
        if(fluidDestination instanceof FluidBucketWrapper || fluidSource instanceof FluidBucketWrapper){
            if(maxAmount < 1000){
                return FluidStack.EMPTY;
            }else{
                // Both steps are simulated first. For example, with maxAmount 2500, a source
                // holding 5000 and an empty bucket as destination, the drain simulates 2500, the
                // bucket accepts 1000, and the transfer proceeds. If the source held only 700,
                // insertable would not be 1000, and EMPTY would be returned.
                FluidStack drainable = fluidSource.drain(maxAmount, IFluidHandler.FluidAction.SIMULATE);
                int insertable = fluidDestination.fill(drainable, IFluidHandler.FluidAction.SIMULATE);

                if(insertable != 1000) {
                    return FluidStack.EMPTY;
                }

                if(doTransfer){
                    // The real drain comes first, and the destination is filled with exactly what
                    // was drained, which is what gets returned.
                    FluidStack drained = fluidSource.drain(insertable, IFluidHandler.FluidAction.EXECUTE);
                    fluidDestination.fill(drained,IFluidHandler.FluidAction.EXECUTE);
                    return drained;
                }else{
                    // The simulation returns the drained fluid type with an amount of 1000.
                    return new FluidStack(drainable, insertable);
                }
            }
        }else{
            return FluidUtil.tryFluidTransfer(fluidDestination, fluidSource, maxAmount, doTransfer);
        }
    }


}
