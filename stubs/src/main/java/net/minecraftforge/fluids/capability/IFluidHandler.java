// Stand-in for net.minecraftforge.fluids.capability.IFluidHandler (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;

public interface IFluidHandler {
	enum FluidAction {
		EXECUTE,
		SIMULATE;

		public boolean execute() {
			return this == EXECUTE;
		}

		public boolean simulate() {
			return this == SIMULATE;
		}
	}

	int getTanks();

	FluidStack getFluidInTank(int tank);

	int getTankCapacity(int tank);

	boolean isFluidValid(int tank, FluidStack stack);

	/** Returns how much of the resource was (or would be) filled. */
	int fill(FluidStack resource, FluidAction action);

	/** Drains up to the resource's amount of that fluid. */
	FluidStack drain(FluidStack resource, FluidAction action);

	/** Drains up to maxDrain of whatever fluid there is. */
	FluidStack drain(int maxDrain, FluidAction action);
}
