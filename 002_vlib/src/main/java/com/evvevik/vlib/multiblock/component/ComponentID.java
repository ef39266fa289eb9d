/*
 * Component identifier made of two strings. fromString reads "a:b" as (a, b) and ignores anything
 * after a second colon. It returns null for null or empty input, or input without a colon.
 */
package com.evvevik.vlib.multiblock.component;

import com.evvevik.vlib.core.util.StringUtils;
import com.evvevik.vlib.core.util.wrapped.VLID;

public final class ComponentID extends VLID {
	public ComponentID(String namespace, String location) {
		super(namespace, location);
	}

	public static ComponentID fromString(String str) {
		ComponentID result = null;
		if(!StringUtils.isNullOrEmpty(str)) {
			String[] split = str.split(":");
			if(split.length > 1)
				result = new ComponentID(split[0], split[1]);
		}
		return result;
	}
}
