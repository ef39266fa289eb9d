package com.evvevik.vlib.core.util.logic.lambda;

/**
 * Runs an action with one argument.
 */
@FunctionalInterface
public interface Action1a<A> {
	/**
	 * The single argument is passed through as given, null included.
	 */
	void execute(A a);
}
