/*
 * Static list helpers: picking a uniformly random element, and boxing an int array into a new
 * ArrayList in the same order.
 */
package com.evvevik.vlib.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CollectionUtils {

	/**
	 * Throws IllegalArgumentException for an empty list.
	 */
	public static <T> T getRandom(List<T> list, Random random) {
		return list.get(random.nextInt(list.size()));
	}

	public static List<Integer> toArrayList(int[] array) {
		List<Integer> list = new ArrayList<>(array.length);
		for (int i : array) list.add(i);
		return list;
	}
}
