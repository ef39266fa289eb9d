/*
 * Groups ISaveTypedData and IOnPlacedBy into one type, adding no members.
 */
package com.evvevik.vlib.core.obj.tileentity.base;

public interface IVLTile extends ISaveTypedData, IOnPlacedBy{

	
	
}
