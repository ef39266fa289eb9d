// Stand-in for net.minecraftforge.fluids.FluidUtil (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.fluids;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public class FluidUtil {
	/** The fluid handler of a copy of one item of the stack (so the stack itself is not changed). */
	public static LazyOptional<IFluidHandlerItem> getFluidHandler(ItemStack itemStack) {
		// This asks the given stack itself, while Forge asks a one-item copy of it.
		return itemStack.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM);
	}

	/** Moves up to maxAmount from source to destination; returns what moved (or would move). */
	public static FluidStack tryFluidTransfer(IFluidHandler fluidDestination, IFluidHandler fluidSource, int maxAmount, boolean doTransfer) {
		FluidStack drainable = fluidSource.drain(maxAmount, IFluidHandler.FluidAction.SIMULATE);
		if (drainable.isEmpty())
			return FluidStack.EMPTY;
		int fillable = fluidDestination.fill(drainable, IFluidHandler.FluidAction.SIMULATE);
		if (fillable <= 0)
			return FluidStack.EMPTY;
		FluidStack wanted = new FluidStack(drainable, fillable);
		if (!doTransfer)
			return wanted;
		FluidStack drained = fluidSource.drain(wanted, IFluidHandler.FluidAction.EXECUTE);
		if (drained.isEmpty())
			return FluidStack.EMPTY;
		int filled = fluidDestination.fill(drained, IFluidHandler.FluidAction.EXECUTE);
		return new FluidStack(drained, filled);
	}

	/** Fills the container (one item of it) from the source; the result holds the filled container. */
	public static FluidActionResult tryFillContainer(ItemStack container, IFluidHandler fluidSource, int maxAmount, Player player, boolean doFill) {
		// The player is ignored here, while Forge plays the fill sound for a non-null player.
		ItemStack one = container.m_255036_(1);
		return getFluidHandler(one).map(handler -> {
			FluidStack moved = tryFluidTransfer(handler, fluidSource, maxAmount, doFill);
			return moved.isEmpty() ? FluidActionResult.FAILURE : new FluidActionResult(handler.getContainer());
		}).orElse(FluidActionResult.FAILURE);
	}

	/** Empties the container (one item of it) into the destination; the result holds the emptied container. */
	public static FluidActionResult tryEmptyContainer(ItemStack container, IFluidHandler fluidDestination, int maxAmount, Player player, boolean doDrain) {
		ItemStack one = container.m_255036_(1);
		return getFluidHandler(one).map(handler -> {
			FluidStack moved = tryFluidTransfer(fluidDestination, handler, maxAmount, doDrain);
			return moved.isEmpty() ? FluidActionResult.FAILURE : new FluidActionResult(handler.getContainer());
		}).orElse(FluidActionResult.FAILURE);
	}
}
