/*
 * Client-side wrappers over I18n: translate a key, translate then lowercase it with the default
 * locale, and check whether a translation exists for a key.
 */
package com.evvevik.vlib.core.util.client;

import com.evvevik.vlib.core.util.annotations.NotNull;

import net.minecraft.client.resources.language.I18n;

public class LangUtil {
    public static String toLoc(@NotNull String key) {
        return I18n.m_118938_(key);
    }

    public static String toLocLower(String key){
        return toLoc(key).toLowerCase();
    }

    public static boolean hasLoc(@NotNull String key){
        return I18n.m_118936_(key);
    }
}
