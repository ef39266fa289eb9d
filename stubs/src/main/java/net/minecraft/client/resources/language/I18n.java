// Stand-in for net.minecraft.client.resources.language.I18n (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.resources.language;

import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

/** Translates through the current {@link Language} (the host loads the lang files into it). */
public class I18n {
	/** get: the translation with its %s/%d arguments filled in, or the key if there is none */
	public static String m_118938_(String key, Object... args) {
		String format = Language.m_128107_().m_6834_(key);
		try {
			return String.format(format, args);
		} catch (IllegalFormatException e) {
			return "Format error: " + format;
		}
	}

	/** exists */
	public static boolean m_118936_(String key) {
		return Language.m_128107_().m_6722_(key);
	}
}
