package com.evvevik.vlib.core.obj.tileentity.base.tick;

import com.evvevik.vlib.core.util.logic.lambda.Provider;

import net.minecraft.world.level.Level;

/**
 * When enabled, reports whether a tile has already processed within the current world tick, so it is not processed more than once per tick.
 */
public final class AccelerationDisabler{

	private final Provider<Boolean> enabled;
	
	public AccelerationDisabler(Provider<Boolean> enabled) {
		this.enabled = enabled;
	}

	public boolean isSameTick(Level world) {
		// When disabled every call counts as a new tick, so nothing is ever skipped.
		if(!enabled.request()) return false;
		// The first call in a world tick records it; later calls with the same game time report
		// true.
		if(world.m_46467_() == lastTick) return true;
		lastTick = world.m_46467_();
		return false;
	}
	
	/**
	 * Starts at zero, so a world whose game time is zero counts as already processed on the first
	 * call.
	 */
	private long lastTick;
	
}
