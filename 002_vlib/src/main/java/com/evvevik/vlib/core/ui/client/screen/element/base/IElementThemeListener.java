package com.evvevik.vlib.core.ui.client.screen.element.base;

import com.evvevik.vlib.core.ui.theme.client.Theme;

public interface IElementThemeListener {

	/**
	 * Called when the theme is (re)applied, to take the boxes, textures and colours from it.
	 */
	void onThemeChanged(Theme current);

}
