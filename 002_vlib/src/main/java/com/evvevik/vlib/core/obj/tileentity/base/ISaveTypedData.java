package com.evvevik.vlib.core.obj.tileentity.base;

import net.minecraft.nbt.CompoundTag;

/**
 * Saves and loads data according to its purpose: tile save, client sync or item drop.
 */
public interface ISaveTypedData {

	/**
	 * The type decides what is written; a load must read the keys the matching save wrote, with
	 * TO_CLIENT saves read back as FROM_SERVER loads.
	 */
	CompoundTag save(CompoundTag nbt, SaveDataType type);

	void load(CompoundTag nbt, SaveDataType type);
}
