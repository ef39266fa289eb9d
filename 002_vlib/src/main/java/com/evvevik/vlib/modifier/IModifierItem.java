package com.evvevik.vlib.modifier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Item that carries attribute values, read by an ItemModifierHandler from a modifier inventory.
 */
public interface IModifierItem {

    /**
     * Called with the stack found in the modifier inventory; the tag holds its attribute values.
     */
    CompoundTag getAttributeTag(ItemStack stack);

}
