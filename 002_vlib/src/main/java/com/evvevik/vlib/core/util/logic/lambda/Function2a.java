package com.evvevik.vlib.core.util.logic.lambda;

/**
 * A function of two arguments.
 */
@FunctionalInterface
public interface Function2a<A, B, R> {
	/**
	 * Arguments arrive in the order of the type parameters A, B.
	 */
	R execute(A a, B b);
}
