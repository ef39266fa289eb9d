package com.evvevik.vlib.modifier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Block whose item form carries attribute values; ModifierItemBlock asks it for the stack's tag.
 */
public interface IModifierBlock {

    /**
     * Called with this block's item stack; the tag holds the attribute values it carries.
     */
    CompoundTag getAttributeTag(ItemStack stack);

}
