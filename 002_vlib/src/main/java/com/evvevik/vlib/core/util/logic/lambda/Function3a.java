package com.evvevik.vlib.core.util.logic.lambda;

/**
 * A function of three arguments.
 */
@FunctionalInterface
public interface Function3a<A, B, C, R> {
	/**
	 * Arguments arrive in the order of the type parameters A, B, C.
	 */
	R execute(A a, B b, C c);
}
