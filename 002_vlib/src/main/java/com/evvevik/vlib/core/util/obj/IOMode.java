package com.evvevik.vlib.core.util.obj;

/**
 * Which way items, fluids or energy may move through a slot or a storage.
 */
public enum IOMode {
	IN,
	OUT,
	BOTH;

	/**
	 * Cached once, since values() copies the array on every call.
	 */
	private static final IOMode[] ALL_VALUES = values();

	public boolean canInput() {
		return this == IN || this == BOTH;
	}

	public boolean canOutput() {
		return this == OUT || this == BOTH;
	}

	/**
	 * Wraps around, so an ordinal read from an old save never throws.
	 */
	public static IOMode getFromOrdinal(int ordinal) {
		// floorMod keeps negatives in range too: -1 gives BOTH, 4 gives OUT.
		return ALL_VALUES[Math.floorMod(ordinal, ALL_VALUES.length)];
	}
}
