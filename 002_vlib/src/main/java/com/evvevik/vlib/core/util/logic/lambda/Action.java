package com.evvevik.vlib.core.util.logic.lambda;

/**
 * Runs an action without arguments.
 */
@FunctionalInterface
public interface Action {
	/**
	 * May be run any number of times and returns nothing.
	 */
	void execute();
}
