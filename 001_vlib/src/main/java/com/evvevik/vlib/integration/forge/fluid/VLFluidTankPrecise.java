/*
 * Implements a single-fluid tank that keeps its level as a double, so fractional amounts build up
 * through the precise fill and drain. The NeoForge handler methods read and write the same level
 * and fluid, but they report and move whole units by truncating. For example, a level of 2.7 is
 * reported as 2. The validator gates both fill paths, and onContentsChanged is the hook subclasses
 * override to react to changes.
 */
package com.evvevik.vlib.integration.forge.fluid;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.nbt.NBTBuilder;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;

import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class VLFluidTankPrecise implements IVLFluidTank, IPreciseFluidTank {
	protected Predicate<FluidStack> validator;
	protected Fluid fluid = Fluids.EMPTY;
	protected double level;
	protected int capacity;

	public VLFluidTankPrecise(int capacity) {
		this(capacity, e -> true);
	}

	public VLFluidTankPrecise(int capacity, Predicate<FluidStack> validator) {
		this.capacity = capacity;
		this.validator = validator;
	}

	/**
	 * A null validator is ignored, and the previous one stays in place.
	 */
	public VLFluidTankPrecise setValidator(Predicate<FluidStack> validator) {
		if (validator != null) {
			this.validator = validator;
		}

		return this;
	}

	@Override
	public boolean isFluidValid(FluidStack stack) {
		return this.validator.test(stack);
	}

	@NotNull
	@Override
	public FluidStack getFluid() {
		return new FluidStack(fluid, (int) level);
	}

	@Override
	public int getFluidAmount() {
		return (int) this.level;
	}

	@Override
	public int getCapacity() {
		return capacity;
	}

	@Override
	public CompoundTag serializeNBT() {
		// Only the level and the fluid's registry name are saved; capacity and validator come from
		// the constructor.
		return NBTBuilder.create().putDouble("level", this.level).putString("fluid", RegistryNames.of(this.fluid).toString()).build();
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		// The level is read only when a fluid key is present; otherwise only the fluid is reset.
		if (!nbt.contains("fluid")) {
			fluid = Fluids.EMPTY;
		} else {
			fluid = BuiltInRegistries.FLUID.get(VLID.from(nbt.getString("fluid")));

			if (nbt.contains("level")) {
				level = nbt.getDouble("level");
			}
		}
	}

	/// /// IFluidHandler integration /// ///
	public int getTanks() {
		// There is only one tank, so the tank index passed to the other handler methods is
		// ignored.
		return 1;
	}

	@NotNull
	@Override
	public FluidStack getFluidInTank(int tank) {
		return new FluidStack(this.fluid, (int) this.level);
	}

	@Override
	public int getTankCapacity(int tank) {
		return this.getCapacity();
	}

	@Override
	public boolean isFluidValid(int tank, @NotNull FluidStack stack) {
		return isFluidValid(stack);
	}

	@Override
	public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
		if (resource.isEmpty() || !isFluidValid(resource)) {
			return 0;
		}

		if (action.simulate()) {
			if (this.level == 0) {
				// An empty tank accepts any valid fluid, up to its capacity.
				return Math.min(this.capacity, resource.getAmount());
			}

			if (!this.fluid.isSame(resource.getFluid())) {
				return 0;
			}

			// The free room is capacity minus the truncated level: with capacity 1000 and a level
			// of 400 of the same fluid, offering 800 reports 600.
			return Math.min(this.capacity - (int) this.level, resource.getAmount());
		}

		if (this.level <= 0) {
			this.fluid = resource.getFluid();
			this.level = Math.min(this.capacity, resource.getAmount());
			onContentsChanged();
			return (int) this.level;
		}

		if (!this.fluid.isSame(resource.getFluid())) {
			return 0;
		}

		// Example: with capacity 1000 and a level of 400, offering 100 raises the level to 500 and
		// returns 100, while offering 800 sets the level to 1000 and returns 600.
		int filled = this.capacity - (int) this.level;

		if (resource.getAmount() < filled) {
			this.level += resource.getAmount();
			filled = resource.getAmount();
		} else {
			this.level = this.capacity;
		}

		if (filled > 0) {
			onContentsChanged();
		}

		return filled;
	}

	@NotNull
	@Override
	public FluidStack drain(FluidStack resource, IFluidHandler.FluidAction action) {
		// Draining by stack matches the resource against a one-unit stack of the stored fluid, so
		// the fluid and its components must match before the amount is drained.
		if (resource.isEmpty() || !FluidStack.isSameFluidSameComponents(resource, new FluidStack(fluid, 1))) {
			return FluidStack.EMPTY;
		}

		return drain(resource.getAmount(), action);
	}

	@NotNull
	@Override
	public FluidStack drain(int maxDrain, IFluidHandler.FluidAction action) {
		// The amount is capped at the truncated level: with a level of 250.8 and a request of 300,
		// 250 is returned, and after an execute the level is 0.8.
		int drained = maxDrain;

		if (this.level < drained) {
			drained = (int) this.level;
		}

		FluidStack stack = new FluidStack(this.fluid, drained);

		if (action.execute() && drained > 0) {
			this.level -= drained;
		}

		if (drained > 0) {
			onContentsChanged();
		}

		return stack;
	}

	/// /// Precise fluid tank methods /// ///

	/**
	 * This method will be called when the contents change on the tank.
	 */
	protected void onContentsChanged() {}

	public double getLevel() {
		return this.level;
	}

	public double getRemainingLevel() {
		return this.capacity - this.level;
	}

	public double fill(Fluid fluid, double amount, IFluidHandler.FluidAction action) {
		if (amount <= 0 || !isFluidValid(new FluidStack(fluid, 1))) {
			return 0;
		}

		if (action.simulate()) {
			if (this.level <= 0) {
				return Math.min(this.capacity, amount);
			}

			if (!this.fluid.isSame(fluid)) {
				return 0;
			}

			// Same result as the integer fill, but kept fractional: a level of 400.5 with capacity
			// 1000 reports up to 599.5.
			return Math.min(this.capacity - this.level, amount);
		}

		// The tank takes on the new fluid when it has no fluid or its level is zero or below.
		if (this.fluid == Fluids.EMPTY || this.level <= 0) {
			this.fluid = fluid;
			this.level = Math.min(this.capacity, amount);
			onContentsChanged();
			return this.level;
		}

		if (!this.fluid.isSame(fluid)) {
			return 0;
		}

		double filled = getRemainingLevel();

		if (amount < filled) {
			this.level += amount;
			filled = amount;
		} else {
			this.level = this.capacity;
		}

		if (filled > 0) {
			onContentsChanged();
		}

		return filled;
	}

	public double drain(Fluid fluid, double max, IFluidHandler.FluidAction action) {
		double drained = max;

		// Unlike the integer drain, the cap is the exact level, so a level of 0.8 can be drained
		// fully.
		if (this.level < drained) {
			drained = this.level;
		}

		if (action.execute() && drained > 0) {
			this.level -= drained;
		}

		if (drained > 0) {
			onContentsChanged();
		}

		return drained;
	}
}
