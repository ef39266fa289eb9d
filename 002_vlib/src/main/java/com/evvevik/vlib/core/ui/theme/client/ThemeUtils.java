/*
 * Builds texture asset IDs in the valkyrielib namespace under textures/. Theme textures add
 * gui/themes/theme/name.type, with png as the default type, so theme "dark" and name "panel" give
 * valkyrielib:textures/gui/themes/dark/panel.png.
 */
package com.evvevik.vlib.core.ui.theme.client;

import com.evvevik.vlib.core.util.wrapped.VLID;

public class ThemeUtils {

	private static final String MOD_ID = "valkyrielib";
	private static final String BASE_PATH = "textures/";
	private static final String BASE_PATH_THEME_EXTENSION = "gui/themes/";
	private static final String DEFAULT_FILE_TYPE = "png";

	public static VLID newTextureAssetLocationVLID(String path) {
		return new VLID(MOD_ID + ":" + BASE_PATH + path);
	}

	public static VLID newThemeTextureAssetVLID(String theme, String name, String fileType) {
		return newTextureAssetLocationVLID(BASE_PATH_THEME_EXTENSION + theme + "/" + name + "." + fileType);
	}

	public static VLID newThemeTextureAssetVLID(String theme, String name) {
		return newThemeTextureAssetVLID(theme, name, DEFAULT_FILE_TYPE);
	}


}
