package com.evvevik.vlib.core.obj.tileentity.base;

import net.minecraft.core.Direction;

/**
 * A tile told the horizontal facing its block was placed with.
 */
public interface IHorizontalFacing {

	/**
	 * The facing the block was placed with, passed in once the block is down.
	 */
	void setFacing(Direction facing);
}
