package com.evvevik.vlib.core.obj.tileentity.module.machine.recipe;

import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;

import net.minecraft.world.item.ItemStack;

/**
 * A recipe with one input stack and one output stack, as the one-input/one-output machine module
 * runs it.
 */
public interface II1O1MachineRecipe {
    /**
     * Whether the stack is this recipe's input; the module checks the count on its own.
     */
    boolean testInput(ConditionContainerProvider ccp, ItemStack input);

    ItemStack getOutput(ConditionContainerProvider ccp);

    /**
     * The number of input items one run takes; the module compares it with the stack size, since
     * testInput ignores the count.
     */
    int getInputCount(ConditionContainerProvider ccp);
}
