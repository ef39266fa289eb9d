package com.evvevik.vlib.core.util.convenience;

/**
 * Something that is driven once per game tick by its owner.
 */
public interface ITick {
	/**
	 * Each call is one tick; the owner decides when and how often it runs.
	 */
	void tick();
}
