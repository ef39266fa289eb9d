package com.evvevik.vlib.core.io.nbt;

import net.minecraft.nbt.CompoundTag;

/**
 * Writes a whole object into a new tag and reads it back.
 */
public interface INBTSerializer {

    CompoundTag serializeNBT();

    /**
     * Expects a tag in the layout serializeNBT writes.
     */
    void deserializeNBT(CompoundTag nbt);

}
