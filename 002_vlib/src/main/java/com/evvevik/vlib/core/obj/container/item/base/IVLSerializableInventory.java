package com.evvevik.vlib.core.obj.container.item.base;

import com.evvevik.vlib.core.io.nbt.INBTSerializer;

/**
 * An inventory that can be saved to NBT and copied, with or without its items and validators.
 */
public interface IVLSerializableInventory extends IVLInventory, INBTSerializer {

	/**
	 * withData chooses whether the items go along; validators do not, unlike copyWithValidators.
	 */
	IVLSerializableInventory copy(boolean withData);

	IVLSerializableInventory copyWithValidators(boolean withData);
}
