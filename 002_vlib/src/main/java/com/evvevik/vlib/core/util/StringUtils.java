package com.evvevik.vlib.core.util;

public class StringUtils {

	/**
	 * Returns true for a null or empty string.
	 */
	public static boolean isNullOrEmpty(String s) {
		// Whitespace counts as content, so " " gives false.
		return s == null || s.isEmpty();
	}
}
