package com.evvevik.vlib.core.obj.tileentity.base.color;

/**
 * A tile whose colour channels can be set.
 */
public interface IColorableTile {

	void setColor(int channel, int color);

	int[] getAllColorableChannels();
}
