package com.evvevik.vlib.core.obj.tileentity.module.machine.recipe;

import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;

import net.minecraft.world.item.ItemStack;

/**
 * Finds the one-input/one-output recipe for an input stack.
 */
public interface II1O1MachineRecipeRegistry {
    /**
     * The recipe whose input the stack is, or null when there is none.
     */
    II1O1MachineRecipe getRecipe(ConditionContainerProvider ccp, ItemStack input);
}
