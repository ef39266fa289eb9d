package com.evvevik.vlib.core.obj.tileentity.base;

/**
 * Called before the tile's block drops itself; preventDrop can veto the block's own drop.
 */
public interface IOnDrop {

	void onDrop();

	boolean preventDrop();
}
