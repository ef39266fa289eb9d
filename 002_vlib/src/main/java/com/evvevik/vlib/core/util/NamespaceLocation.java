/*
 * Immutable namespace and location pair with value equality, a hash built from both parts, and
 * ordering by namespace then location. toString writes namespace:location and fromString reads
 * that form back.
 */
package com.evvevik.vlib.core.util;

import com.evvevik.vlib.core.util.wrapped.VLID;

/**
 * A {@code namespace:location} pair modelled on Minecraft's resource locations,
 * used by the theme framework.
 */
public class NamespaceLocation implements Comparable<NamespaceLocation>, INamespaceLocation{

	protected final String namespace;
	protected final String location;

	public NamespaceLocation(String namespace, String location) {
		this.namespace = namespace;
		this.location = location;
	}

	public NamespaceLocation(VLID namespace) {
		this.namespace = namespace.m_135827_();
		this.location = namespace.m_135815_();
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.location;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof NamespaceLocation resourcelocation)) {
			return false;
		} else {
			return this.namespace.equals(resourcelocation.namespace) && this.location.equals(resourcelocation.location);
		}
	}

	@Override
	public int compareTo(NamespaceLocation other) {
		// Location only breaks namespace ties, so a:z sorts before b:a.
		int i = this.namespace.compareTo(other.namespace);
		if (i == 0) {
			i = this.location.compareTo(other.location);
		}

		return i;
	}

	@Override
	public String m_135827_() {
		return this.namespace;
	}

	@Override
	public String getLocation() {
		return this.location;
	}

	/**
	 * Returns null for null, empty or colon-free input. Only the first two colon-separated pieces
	 * are kept, so a:b:c becomes a and b.
	 */
	public static NamespaceLocation fromString(String str) {
		String[] split;
		NamespaceLocation n = null;
		if(!StringUtils.isNullOrEmpty(str)) {
			split = str.split(":");
			if(split.length > 1) {
				n = new NamespaceLocation(split[0], split[1]);
			}
		}
		return n;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal instances hash alike.
		return 31 * this.namespace.hashCode() + this.location.hashCode();
	}

}
