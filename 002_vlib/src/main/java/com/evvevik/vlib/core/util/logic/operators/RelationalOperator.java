package com.evvevik.vlib.core.util.logic.operators;

/**
 * How two values are compared: left OPERATOR right.
 */
public enum RelationalOperator {
	EQUAL,
	NOT_EQUAL,
	GREATER,
	GREATER_OR_EQUAL,
	LESS,
	LESS_OR_EQUAL;

	/**
	 * Applies this operator to the result of comparing left with right (negative when left is
	 * smaller, zero when equal, positive when left is greater).
	 */
	public boolean test(int comparison) {
		// Only the sign counts, so compareTo results of any size work, e.g. -7 is LESS.
		switch (this) {
			case EQUAL: return comparison == 0;
			case NOT_EQUAL: return comparison != 0;
			case GREATER: return comparison > 0;
			case GREATER_OR_EQUAL: return comparison >= 0;
			case LESS: return comparison < 0;
			// LESS_OR_EQUAL is the only case left, so default covers it.
			default: return comparison <= 0;
		}
	}
}
