package com.evvevik.vlib.core.util.logic.lambda;

/**
 * A function of one argument.
 */
@FunctionalInterface
public interface Function1a<A, R> {
	/**
	 * Called afresh for each argument; nothing here caches the result.
	 */
	R execute(A a);
}
