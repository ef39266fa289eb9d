package com.evvevik.vlib.core.obj.tileentity.base.color;

/**
 * A tile that gives a colour per channel.
 */
public interface IColorProviderTile {

	int getColor(int channel);

	int[] getAllColorChannels();
}
