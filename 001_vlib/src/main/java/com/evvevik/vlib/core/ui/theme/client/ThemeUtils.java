package com.evvevik.vlib.core.ui.theme.client;

import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.resources.ResourceLocation;

/**
 * A simple theme utils.
 */
public class ThemeUtils {

    private static final String MOD_ID = "valkyrielib", BASE_PATH = "textures/", BASE_PATH_THEME_EXTENSION = "gui/themes/";

    private static final String DEFAULT_FILE_TYPE = "png";

    /**
     * Simple shortcut utility to streamline the creation of simple texture asset paths.
     */
    public static ResourceLocation newTextureAssetLocationVLID(String path){
        // Example: "gui/x.png" gives "valkyrielib:textures/gui/x.png".
        return VLID.of(MOD_ID + ":" + BASE_PATH + path);
    }

    /**
     * Simple shortcut utility to streamline the creation of simple theme asset paths.
     */
    public static ResourceLocation newThemeTextureAssetVLID(final String theme, final String name, final String fileType){
        // Example: theme "default", name "buttons", type "png" gives
        // "valkyrielib:textures/gui/themes/default/buttons.png". Pass fileType without a leading
        // dot.
        return newTextureAssetLocationVLID(BASE_PATH_THEME_EXTENSION + theme + "/" + name + "." + fileType);
    }

    /**
     * Uses the default file type of png.
     */
    public static ResourceLocation newThemeTextureAssetVLID(final String theme, final String name){
        return newThemeTextureAssetVLID(theme, name, DEFAULT_FILE_TYPE);
    }


}
