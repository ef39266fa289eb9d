/*
 * Names a theme by mod ID and theme ID as a namespace-location pair.
 */
package com.evvevik.vlib.core.ui.theme.common;

import com.evvevik.vlib.core.util.NamespaceLocation;

public final class ThemeID extends NamespaceLocation
{
	public ThemeID(final String modId, final String themeid) { super(modId, themeid); }
}
