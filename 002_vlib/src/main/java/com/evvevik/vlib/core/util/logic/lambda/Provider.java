package com.evvevik.vlib.core.util.logic.lambda;

/**
 * Supplies a value each time it is requested.
 */
@FunctionalInterface
public interface Provider<T> {
	/**
	 * Each request calls the lambda again, so results may differ between calls.
	 */
	T request();
}
