// Stand-in for net.minecraftforge.fluids.IFluidTank (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.fluids;

public interface IFluidTank {
	FluidStack getFluid();

	int getFluidAmount();

	int getCapacity();

	boolean isFluidValid(FluidStack stack);

	int fill(FluidStack resource, net.minecraftforge.fluids.capability.IFluidHandler.FluidAction action);

	FluidStack drain(int maxDrain, net.minecraftforge.fluids.capability.IFluidHandler.FluidAction action);

	FluidStack drain(FluidStack resource, net.minecraftforge.fluids.capability.IFluidHandler.FluidAction action);
}
