/*
 * Static shortcuts that turn a string, taken as a translation key or as literal text, into a
 * mutable chat component.
 */
package com.evvevik.vlib.core.util.client;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class TextComponentUtil {

    public static MutableComponent createTranslated(String key) {
        return Component.m_237115_(key);
    }

    public static MutableComponent createStr(String text) {
        return Component.m_237113_(text);
    }

}
