/*
 * Runs a one-input, one-output machine process on top of TrackerModule's hooks. canStartProcess
 * looks up a recipe in the registry for in.m_8020_(0) and caches it, then checks that the input
 * cost can be taken and that the output fits slot 0 of out. While the process runs,
 * validateProcessable and canCompleteProcess check the cached recipe against the input again and
 * reset on a mismatch. onCompleteProcess moves the items, and the four collaborators are set only
 * by AbstractBuilder.addInternals, which refuses nulls.
 */
package com.evvevik.vlib.core.obj.tileentity.module.machine;

import com.evvevik.vlib.core.obj.container.item.VLInventory;
import com.evvevik.vlib.core.obj.tileentity.module.TrackerModule;
import com.evvevik.vlib.core.obj.tileentity.module.machine.recipe.II1O1MachineRecipe;
import com.evvevik.vlib.core.obj.tileentity.module.machine.recipe.II1O1MachineRecipeRegistry;
import com.evvevik.vlib.core.util.obj.InventoryUtils;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;

import net.minecraft.world.item.ItemStack;

public class I1O1MachineModule extends TrackerModule {
    protected VLInventory in;
    protected VLInventory out;

    protected ConditionContainerProvider ccp;
    protected II1O1MachineRecipeRegistry registry;

    /**
     * Cached registry match, replaced only when it is null or no longer matches the input, so an
     * unchanged input skips the registry lookup.
     */
    protected II1O1MachineRecipe recipe;

    protected I1O1MachineModule(){
        super();
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    protected boolean canStartProcess() {
        // Retrieve and check input
        if ((recipe == null) || !recipe.testInput(ccp, in.m_8020_(0) )) {
            // Recipe did not match, try to get one
            recipe = registry.getRecipe(ccp, in.m_8020_(0));
        }

        // The checks short-circuit from left to right, so super.canStartProcess is asked only once
        // the input can be paid and the output fits.
        if (recipe != null) {
            // Item in the input slot matched a recipe

            // Check if we have enough input to run this recipe and if we can put the output somewhere
            return isRecipeValid() && InventoryUtils.canInsertAll(out, 0, recipe.getOutput(ccp)) && super.canStartProcess();
        }

        return false;
    }

    /**
     * Needs a non-null recipe. Example: a recipe costing 4 with 3 items in slot 0 passes testInput
     * but fails canExtract, so this returns false.
     */
    protected boolean isRecipeValid() {
        int costCount = recipe.getInputCount(ccp);
        return recipe.testInput(ccp, in.m_8020_(0)) && InventoryUtils.canExtract(in, 0, costCount);
    }

    @Override
    protected int validateProcessable(int ticks) {
        // An input that changes during the process resets progress before
        // super.validateProcessable works out the ticks.
        if ((recipe == null) || !recipe.testInput(ccp, in.m_8020_(0) )) {
            reset();
        }
        return super.validateProcessable(ticks);
    }

    @Override
    protected boolean canCompleteProcess() {
        if (recipe != null && isRecipeValid()) {

            // The current output slot is empty, we can always insert
            if (out.m_8020_(0).equals(ItemStack.f_41583_)) {
                return super.canCompleteProcess();
            }

            // Test if the recipe output can be inserted into the current output
            ItemStack o = recipe.getOutput(ccp);
            // canInsertAll must accept the whole recipe output for slot 0; if it does not,
            // completion waits and nothing is reset.
            if (InventoryUtils.canInsertAll(out, 0, o)) {
                return super.canCompleteProcess();
            }

            return false;
        }
        // A missing recipe, or one that no longer matches the input, drops the progress.
        reset();
        return false;
    }

    @Override
    protected void onProcessTicks(int ticks) {
        if (recipe == null) {
            // Recipe failure.
            reset();
            return;
        }
        super.onProcessTicks(ticks);
    }

    @Override
    protected void onCompleteProcess() {
        // Items move in a fixed order: the input cost leaves slot 0 of in, the output goes into
        // slot 0 of out, and only then does super.onCompleteProcess run.
        ItemStack o = recipe.getOutput(ccp);

        InventoryUtils.extractItem(in, 0, recipe.getInputCount(ccp), false);

        InventoryUtils.insertItem(out, 0, o, false);

        super.onCompleteProcess();
    }

    public static final class Builder extends AbstractBuilder<I1O1MachineModule, Builder> {
        protected Builder(VLInventory in, VLInventory out, ConditionContainerProvider ccp, II1O1MachineRecipeRegistry registry) {
            super(in, out, ccp, registry);
        }

        @Override
        protected I1O1MachineModule newModule() {
            return new I1O1MachineModule();
        }

        @Override
        public Builder thisBuilder() {
            return this;
        }
    }

    /**
     * The self-typed BUILDER parameter lets Builder return itself from thisBuilder as its own
     * concrete type.
     */
    public static abstract class AbstractBuilder<MODULE extends I1O1MachineModule, BUILDER extends AbstractBuilder<MODULE,BUILDER>> extends TrackerModule.AbstractBuilder<MODULE, BUILDER> {
        protected volatile VLInventory in;
        protected volatile VLInventory out;
        protected volatile ConditionContainerProvider ccp;
        protected volatile II1O1MachineRecipeRegistry registry;

        protected AbstractBuilder(VLInventory in, VLInventory out, ConditionContainerProvider ccp, II1O1MachineRecipeRegistry registry) {
            super();
            this.in = in;
            this.out = out;
            this.ccp = ccp;
            this.registry = registry;
        }

        @Override
        protected MODULE addInternals(MODULE module) {
            // All four values are required, because the process hooks dereference them without
            // null checks.
            if (in == null || out == null || ccp == null || registry == null) {
                throw new NullPointerException("I1O1MachineModule cannot contain null values");
            }
            module.in = this.in;
            module.out = this.out;
            module.ccp = this.ccp;
            module.registry = this.registry;
            // The fields are assigned first, so the module passed to super.addInternals already
            // holds them.
            return super.addInternals(module);
        }
    }
}
