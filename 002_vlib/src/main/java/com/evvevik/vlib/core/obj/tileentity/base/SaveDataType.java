package com.evvevik.vlib.core.obj.tileentity.base;

/**
 * The purpose of a save or load call: the tile's own save, data sent to the client, data received
 * from the server, or data carried by the block's item.
 */
public enum SaveDataType {
	TILE,
	/**
	 * The writing side of client sync; FROM_SERVER is the reading side of the same data.
	 */
	TO_CLIENT,
	FROM_SERVER,
	ITEM
}
