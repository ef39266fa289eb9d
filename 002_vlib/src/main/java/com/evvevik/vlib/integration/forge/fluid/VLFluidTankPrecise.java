/*
 * Keeps one fluid type in a single tank whose level is a double, so the precise fill and drain can
 * move fractional amounts while the Forge int methods see the level truncated. The fluid and level
 * fields are the whole state: a level at or below zero lets the next real fill replace the fluid,
 * and drains never change it. Real changes call onContentsChanged, an empty hook for subclasses,
 * and the NBT methods persist the level and the fluid's registry name.
 */
package com.evvevik.vlib.integration.forge.fluid;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.nbt.NBTBuilder;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;

import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.registries.ForgeRegistries;

public class VLFluidTankPrecise implements IVLFluidTank, IPreciseFluidTank {
    protected Predicate<FluidStack> validator;
    protected Fluid fluid = Fluids.f_76191_;
    /**
     * Int-facing getters truncate this, so a level of 2.7 reports 2.
     */
    protected double level;
    protected int capacity;

    public VLFluidTankPrecise(int capacity) {
        // The default validator accepts every stack.
        this(capacity, e -> true);
    }

    public VLFluidTankPrecise(int capacity, Predicate<FluidStack> validator)
    {
        this.capacity = capacity;
        this.validator = validator;
    }

    public VLFluidTankPrecise setValidator(Predicate<FluidStack> validator)
    {
        // A null argument is ignored, keeping the current validator.
        if(null != validator)
            this.validator = validator;

        return this;
    }

    @Override
    public boolean isFluidValid(FluidStack stack)
    {
        return validator.test(stack);
    }


    @NotNull
    @Override
    public FluidStack getFluid() {
        return new FluidStack(fluid, (int) level);
    }

    @Override
    public int getFluidAmount() {
        return (int)level;
    }

    @Override
    public int getCapacity() {
        return capacity;
    }

    @Override
    public CompoundTag serializeNBT() {
        return NBTBuilder.create()
                .putDouble("level", this.level)
                .putString("fluid", RegistryNames.of(this.fluid).toString())
                .build();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Without a fluid entry, the fluid resets but the level is left as it was; the level is
        // read only alongside a fluid entry, and a missing level keeps the current one.
        if(!nbt.m_128441_("fluid"))
            fluid = Fluids.f_76191_;
        else {
            fluid = ForgeRegistries.FLUIDS.getValue(VLID.from(nbt.m_128461_("fluid")));
            if (nbt.m_128441_("level"))
                this.level = nbt.m_128459_("level");
        }
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public @NotNull FluidStack getFluidInTank(int tank) {
        return new FluidStack(fluid, (int) level);
    }

    @Override
    public int getTankCapacity(int tank) {
        return getCapacity();
    }

    @Override
    public boolean isFluidValid(int tank, @NotNull FluidStack stack) {
        return this.isFluidValid(stack);
    }

    @Override
    public int fill(FluidStack resource, IFluidHandler.FluidAction action)
    {
        if (resource.isEmpty() || !isFluidValid(resource))
            return 0;

        if (action.simulate()) {

            // An empty tank accepts any valid fluid in simulation, up to capacity.
            if (this.level == 0)
                return Math.min(capacity, resource.getAmount());

            if(!fluid.m_6212_(resource.getFluid()))
                    return 0;

            // E.g. capacity 1000 and level 250.6 give 750 free after truncation, so a 900 offer
            // reports 750.
            return Math.min(capacity - (int)level, resource.getAmount());
        }

        // A tank drained to 0 keeps its old fluid type until a fill replaces it here.
        if (this.level <= 0) {
            this.fluid = resource.getFluid();
            this.level = Math.min(capacity, resource.getAmount());
            onContentsChanged();
            // Returns the new level, truncated to int.
            return (int)this.level;
        }

        if(!fluid.m_6212_(resource.getFluid()))
            return 0;

        // E.g. capacity 1000 and level 250.6: a 900 offer fills to 1000 and returns 750, though
        // 749.4 was added; a 100 offer leaves 350.6 and returns 100.
        int filled = capacity - (int)this.level;

        if (resource.getAmount() < filled) {
            this.level += resource.getAmount();
            filled = resource.getAmount();
        }
        else {
            this.level = capacity;
        }

        if(filled > 0) onContentsChanged();
        return filled;
    }

    @NotNull
    @Override
    public FluidStack drain(FluidStack resource, IFluidHandler.FluidAction action) {
        // The type check compares against a one-unit stack of the tank's fluid; the amount is then
        // drained by the int overload.
        if (resource.isEmpty() || !resource.isFluidEqual(new FluidStack(this.fluid, 1)))
            return FluidStack.EMPTY;

        return drain(resource.getAmount(), action);
    }

    /**
     * Drain ignores the fluid type.
     */
    @NotNull
    @Override
    public FluidStack drain(int maxDrain, IFluidHandler.FluidAction action) {
        // E.g. level 3.7 with maxDrain 10 drains 3 and leaves 0.7; in simulation, the same stack
        // is returned with nothing removed.
        int drained = maxDrain;
        if (this.level < drained) {
            drained = (int)this.level;
        }
        FluidStack stack = new FluidStack(this.fluid, drained);
        if (action.execute() && drained > 0) {
            this.level -= drained;
            onContentsChanged();
        }

        return stack;
    }

    /**
     * Called only after a real fill or drain that moved fluid.
     */
    protected void onContentsChanged() {}

    @Override
    public double getLevel() {
        return this.level;
    }

    @Override
    public double getRemainingLevel() {
        return capacity - this.level;
    }

    @Override
    public double fill(Fluid fluid, double amount, FluidAction action) {
        if (amount <= 0 || !isFluidValid(new FluidStack(fluid, 1)))
            return 0;

        if (action.simulate()) {

            if (this.level <= 0)
                return Math.min(capacity, amount);

            if(!this.fluid.m_6212_(fluid))
                return 0;

            return Math.min(capacity - level, amount);
        }

        if (this.level <= 0) {
            this.fluid = fluid;
            this.level = Math.min(capacity, amount);
            onContentsChanged();
            return this.level;
        }

        if(!this.fluid.m_6212_(fluid))
            return 0;

        // Unlike the int fill, this is exact: level 250.6 in a 1000 tank with 800 offered fills to
        // 1000 and returns 749.4.
        double filled = getRemainingLevel();

        if (amount < filled) {
            this.level += amount;
            filled = amount;
        }
        else {
            this.level = capacity;
        }

        if(filled > 0) onContentsChanged();
        return filled;
    }

    @Override
    public double drain(Fluid fluid, double max, FluidAction action) {
        // The fluid argument is not consulted; the amount is only capped at the level, e.g. a
        // level of 2.5 with max 4 drains 2.5.
        double drained = max;
        if (this.level < drained) {
            drained = this.level;
        }

        if (action.execute() && drained > 0) {
            this.level -= drained;
            onContentsChanged();
        }

        return drained;
    }
}
