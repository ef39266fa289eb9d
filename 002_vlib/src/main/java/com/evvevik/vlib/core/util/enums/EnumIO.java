package com.evvevik.vlib.core.util.enums;

/**
 * The direction of an IO slot handler: INPUT drains an item into the internal storage, OUTPUT fills
 * it from there.
 */
public enum EnumIO {
	/**
	 * INPUT empties the item into storage; OUTPUT fills the item from storage.
	 */
	INPUT,
	OUTPUT
}
