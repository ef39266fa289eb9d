/*
 * Supplies one lazily created server-side theme registry; its registration hook is empty, so
 * registering a theme only records its ID.
 */
package com.evvevik.vlib.core.ui.theme.server;

import com.evvevik.vlib.core.ui.theme.common.ThemeID;
import com.evvevik.vlib.core.ui.theme.common.ThemeRegistry;

public class ThemeRegistryServer extends ThemeRegistry
{
	private static volatile ThemeRegistryServer INST;
	
	public static ThemeRegistryServer getInstance()
	{
		if (INST == null)
		{
			INST = new ThemeRegistryServer();
		}
		
		return INST;
	}
	
	private ThemeRegistryServer() { }

	@Override
	protected void onThemeCreated(ThemeID theme) { }
}
