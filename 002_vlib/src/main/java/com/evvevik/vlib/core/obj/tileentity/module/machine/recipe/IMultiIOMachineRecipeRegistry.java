package com.evvevik.vlib.core.obj.tileentity.module.machine.recipe;

import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Finds the multi-IO recipe whose inputs the given stacks hold.
 */
public interface IMultiIOMachineRecipeRegistry {
    /**
     * The recipe the stacks hold the inputs of, or null when there is none.
     */
    IMultiIOMachineRecipe getRecipe(ConditionContainerProvider ccp, List<ItemStack> inputs);
}
