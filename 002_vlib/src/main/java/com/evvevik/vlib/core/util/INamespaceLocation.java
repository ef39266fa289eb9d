package com.evvevik.vlib.core.util;

import java.io.Serializable;

/**
 * Implementations hand out the namespace and location separately, so callers can rebuild
 * "namespace:location" or split stored strings back into parts.
 */
public interface INamespaceLocation extends Serializable {

	/**
	 * Obtains the namespace portion of this {@link INamespaceLocation}.<br>
	 * <b>e.g. {@code minecraft:foo} will return {@code minecraft}</b>
	 *
	 * @return The namespace portion of this {@link INamespaceLocation}.
	 */
	public String m_135827_();

	/**
	 * Obtains the location portion of this {@link INamespaceLocation}.<br>
	 * <b>e.g. {@code minecraft:foo} will return {@code foo}</b>
	 *
	 * @return The location portion of this {@link INamespaceLocation}.
	 */
	public String getLocation();


}
