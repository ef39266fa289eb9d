package com.evvevik.vlib.core.obj.tileentity.base.tick;

/**
 * A tile that its block hands to the level as a ticker; tick runs once per game tick.
 */
public interface ITickingTile {

	void tick();
}
