package com.evvevik.vlib.core.obj.tileentity.module.machine.recipe;

import com.evvevik.vlib.core.obj.container.item.VLInventory;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * A recipe with several input and output stacks, as the multi-IO machine module runs it.
 */
public interface IMultiIOMachineRecipe {
    /**
     * Whether the stacks hold everything this recipe takes, counts included.
     */
    boolean testInputs(ConditionContainerProvider ccp, List<ItemStack> inputs);

    /**
     * Takes the same ccp as testInputs, so a recipe can vary its outputs with the conditions it
     * was tested under.
     */
    List<ItemStack> getOutputs(ConditionContainerProvider ccp);

    /**
     * Takes this recipe's inputs out of the inventory.
     */
    void extractInputs(ConditionContainerProvider ccp, VLInventory in);
}
