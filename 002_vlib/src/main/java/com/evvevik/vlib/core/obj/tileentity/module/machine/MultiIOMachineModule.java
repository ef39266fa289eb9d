package com.evvevik.vlib.core.obj.tileentity.module.machine;

import com.evvevik.vlib.core.obj.container.item.VLInventory;
import com.evvevik.vlib.core.obj.tileentity.module.TrackerModule;
import com.evvevik.vlib.core.obj.tileentity.module.machine.recipe.IMultiIOMachineRecipe;
import com.evvevik.vlib.core.obj.tileentity.module.machine.recipe.IMultiIOMachineRecipeRegistry;
import com.evvevik.vlib.core.util.obj.InventoryUtils;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Machine whose recipe is matched against the whole input inventory, with any number of outputs
 * spread over the output slots.
 */
public class MultiIOMachineModule extends TrackerModule {
    protected VLInventory in;
    protected VLInventory out;

    protected ConditionContainerProvider ccp;
    protected IMultiIOMachineRecipeRegistry registry;

    protected IMultiIOMachineRecipe recipe;

    protected MultiIOMachineModule(){
        super();
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    protected boolean canStartProcess() {
        // Retrieve and check input
        if ((recipe == null) || !recipe.testInputs(ccp, in.getAllReadOnly())) {
            // Recipe did not match, try to get one
            recipe = registry.getRecipe(ccp, in.getAllReadOnly());
        }

        if (recipe != null) {
            // Item in the input slot matched a recipe

            // Check if we have enough input to run this recipe and if we can put the output somewhere
            return isRecipeValid() && canInsertAllOutputs() && super.canStartProcess();
        }

        return false;
    }

    /**
     * Unlike the single-slot module, no separate count check is made, so testInputs alone decides
     * whether enough input is present.
     */
    protected boolean isRecipeValid() {
        return recipe.testInputs(ccp, in.getAllReadOnly());
    }

    /**
     * Each output is checked against every slot, together with the outputs already planned for
     * that slot. The result is true when every output fits some slot. An empty output list gives true.
     */
    protected boolean canInsertAllOutputs() {
        List<ItemStack> outs = recipe.getOutputs(ccp);
        // Outputs already planned for each slot during this check
        ItemStack[] planned = new ItemStack[out.m_6643_()];
        Arrays.fill(planned, ItemStack.f_41583_);
        for (int i = 0; i < outs.size(); i++) {
            // Each ItemStack should be found at an index
            boolean can = false;
            for (int j = 0; j < out.m_6643_() && !can; j++) {
                // Try each slot to see if this item, plus what is planned there, can be inserted
                ItemStack combined = outs.get(i);
                if (!planned[j].m_41619_()) {
                    if (!ItemStack.m_150942_(planned[j], combined)) {
                        continue;
                    }
                    combined = combined.m_41777_();
                    combined.m_41769_(planned[j].m_41613_());
                }
                if (InventoryUtils.canInsertAll(out, j, combined)) {
                    planned[j] = combined;
                    can = true;
                }
            }
            if (!can) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected int validateProcessable(int ticks) {
        // Any change to the inputs that breaks the recipe resets progress before the superclass
        // counts ticks.
        if ((recipe == null) || !isRecipeValid()) {
            reset();
        }
        return super.validateProcessable(ticks);
    }

    @Override
    protected boolean canCompleteProcess() {
        if (recipe != null && isRecipeValid()) {

            // All current outputs are empty, the recipe's outputs can be added
            if (areAllOutputsEmpty()) {
                return super.canCompleteProcess();
            }

            // Test if the recipe outputs can be inserted into the current outputs
            if (canInsertAllOutputs()) {
                return super.canCompleteProcess();
            }

            return false;
        }
        reset();
        return false;
    }

    private boolean areAllOutputsEmpty() {
        for (int i = 0; i < out.m_6643_(); i++) {
            if (!out.m_8020_(i).equals(ItemStack.f_41583_)) {
                return false;
            }
        }
        return true;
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
        // The recipe removes its own inputs. Outputs are inserted without a slot index, so
        // InventoryUtils picks the slot. Fit was checked in canCompleteProcess.
        recipe.extractInputs(ccp, in);
        List<ItemStack> outs = recipe.getOutputs(ccp);
        for (ItemStack i : outs) {
            InventoryUtils.insertItem(out, i, false);
        }

        super.onCompleteProcess();
    }
}
