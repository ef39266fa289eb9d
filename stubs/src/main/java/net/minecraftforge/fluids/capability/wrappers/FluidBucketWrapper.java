// Stand-in for net.minecraftforge.fluids.capability.wrappers.FluidBucketWrapper (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.fluids.capability.wrappers;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

/** The fluid handler of a bucket: holds exactly 1000 mB of its fluid, or nothing. */
public class FluidBucketWrapper implements IFluidHandlerItem {
	protected ItemStack container;

	public FluidBucketWrapper(ItemStack container) {
		this.container = container;
	}

	@Override
	public ItemStack getContainer() {
		return container;
	}

	public FluidStack getFluid() {
		// A milk bucket gives an empty stack in this stub, unlike Forge, which reports milk for it
		// when the milk fluid is enabled.
		if (container.m_41720_() instanceof BucketItem bucket && bucket.getFluid() != Fluids.f_76191_)
			return new FluidStack(bucket.getFluid(), 1000);
		return FluidStack.EMPTY;
	}

	protected void setFluid(FluidStack stack) {
		container = stack.isEmpty() ? new ItemStack(Items.f_42446_) : new ItemStack(stack.getFluid().m_6859_());
	}

	@Override
	public int getTanks() {
		return 1;
	}

	@Override
	public FluidStack getFluidInTank(int tank) {
		return getFluid();
	}

	@Override
	public int getTankCapacity(int tank) {
		return 1000;
	}

	@Override
	public boolean isFluidValid(int tank, FluidStack stack) {
		return true;
	}

	@Override
	public int fill(FluidStack resource, FluidAction action) {
		if (container.m_41613_() != 1 || resource.getAmount() < 1000 || !getFluid().isEmpty())
			return 0;
		Fluid fluid = resource.getFluid();
		if (fluid.m_6859_() == null || fluid.m_6859_() == Items.f_41852_)
			return 0;
		if (action.execute())
			setFluid(new FluidStack(fluid, 1000));
		return 1000;
	}

	@Override
	public FluidStack drain(FluidStack resource, FluidAction action) {
		if (container.m_41613_() != 1 || resource.getAmount() < 1000)
			return FluidStack.EMPTY;
		FluidStack held = getFluid();
		if (held.isEmpty() || !held.isFluidEqual(resource))
			return FluidStack.EMPTY;
		if (action.execute())
			setFluid(FluidStack.EMPTY);
		return held;
	}

	@Override
	public FluidStack drain(int maxDrain, FluidAction action) {
		if (container.m_41613_() != 1 || maxDrain < 1000)
			return FluidStack.EMPTY;
		FluidStack held = getFluid();
		if (!held.isEmpty() && action.execute())
			setFluid(FluidStack.EMPTY);
		return held;
	}
}
