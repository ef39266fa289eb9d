/*
 * Wraps the client's I18n lookup to translate a key, translate and lowercase it, or test whether
 * the active language defines the key.
 */
package com.evvevik.vlib.core.util.client;

import com.evvevik.vlib.core.util.annotations.NotNull;

import net.minecraft.client.resources.language.I18n;

public class LangUtil {
    @SuppressWarnings("deprecation")
	public static String toLoc(@NotNull String key) {
        return I18n.get(key);
    }

    public static String toLocLower(String key) {
        return toLoc(key).toLowerCase();
    }

    public static boolean hasLoc(@NotNull String key) {
        return I18n.exists(key);
    }
}
