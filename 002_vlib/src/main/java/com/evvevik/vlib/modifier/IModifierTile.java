package com.evvevik.vlib.modifier;

import net.minecraft.nbt.CompoundTag;

/**
 * Block entity that carries attribute values, read by a TileModifierHandler scanning its position.
 */
public interface IModifierTile {

    /**
     * Read when a TileModifierHandler scans this block entity's position.
     */
    CompoundTag getAttributeTag();

}
