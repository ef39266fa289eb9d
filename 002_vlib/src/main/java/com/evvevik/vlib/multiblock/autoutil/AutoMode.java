package com.evvevik.vlib.multiblock.autoutil;

/**
 * What a controller's auto tool does; STOP while none runs.
 */
public enum AutoMode {
	/**
	 * Declared first, so its ordinal is 0.
	 */
	STOP,
	PREVIEW,
	BUILD,
	BREAK,
	BREAK_AND_BUILD
}
