/*
 * Read access to a namespace and location pair, declared Serializable.
 */
package com.evvevik.vlib.core.util;

import java.io.Serializable;

public interface INamespaceLocation extends Serializable
{
	public String getNamespace();
	public String getLocation();
}
