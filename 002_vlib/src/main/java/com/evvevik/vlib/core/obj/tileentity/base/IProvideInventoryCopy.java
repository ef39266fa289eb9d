package com.evvevik.vlib.core.obj.tileentity.base;

/**
 * Gives a copy of the tile's inventory, empty or with its stacks, for the client side of a menu.
 */
public interface IProvideInventoryCopy<T> {

	T copyInventory(boolean withData);

	T copyInventoryWithValidators(boolean withData);
}
