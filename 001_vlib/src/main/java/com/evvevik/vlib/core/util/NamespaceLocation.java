/*
 * Holds a namespace and location pair, built from two strings or from a ResourceLocation's
 * namespace and path, with value equality, hashing and ordering namespace first.
 */
package com.evvevik.vlib.core.util;

import net.minecraft.resources.ResourceLocation;

public class NamespaceLocation implements Comparable<NamespaceLocation>, INamespaceLocation
{
	protected final String namespace;
	protected final String location;
	
	public NamespaceLocation(String namespace, String location)
	{
		this.namespace = namespace;
		this.location = location;
	}
	
	public NamespaceLocation(ResourceLocation namespace)
	{
		this.namespace = namespace.getNamespace();
		this.location = namespace.getPath();
	}
	
	@Override
	public String toString() { return namespace + ":" + location; }
	
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		else if (!(o instanceof NamespaceLocation resourcelocation))
		{
			return false;
		}
		else
		{
			return this.namespace.equals(resourcelocation.namespace) && this.location.equals(resourcelocation.location);
		}
	}

	@Override
	public int compareTo(NamespaceLocation other)
	{
		// Orders by namespace first, and the location only breaks ties, so a:z sorts before b:a.
		int i = this.namespace.compareTo(other.namespace);
		if (i == 0) {
			i = this.location.compareTo(other.location);
		}
		return i;
	}
	
	@Override
	public String getNamespace() { return namespace; }
	
	@Override
	public String getLocation() { return location; }
	
	public static NamespaceLocation fromString(String str)
	{
		NamespaceLocation n = null;
		if (!StringUtils.isNullOrEmpty(str))
		{
			String[] split = str.split(":");
			// Only the first two parts are used: a:b:c gives a:b, and text without a colon gives
			// null.
			if (split.length > 1) { n = new NamespaceLocation(split[0],split[1]); }
		}
		return n;
	}

	@Override
	public int hashCode() { return 31 * this.namespace.hashCode() + this.location.hashCode(); }
}
