package com.evvevik.vlib.core.io.nbt;

import net.minecraft.nbt.CompoundTag;

/**
 * Reads from and writes into a tag the caller supplies.
 */
public interface INBTHandler<T> {

    /**
     * Reads this object's values from the tag and returns this object.
     */
    T readFromNBT(CompoundTag nbt);

    /**
     * Writes this object's values into the tag and returns it.
     */
    CompoundTag writeToNBT(CompoundTag nbt);

}
