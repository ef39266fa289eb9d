// Stand-in for net.minecraft.locale.Language (Minecraft/Forge host class); not part of the product.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

/** The current translation table; keys without a translation come back unchanged. */
public class Language {
	private static Language instance = new Language(new HashMap<>());
	private final Map<String, String> table;

	public Language(Map<String, String> table) {
		this.table = table;
	}

	/** getInstance */
	public static Language m_128107_() {
		return instance;
	}

	/** inject */
	public static void m_128114_(Language language) {
		instance = language;
	}

	/** getOrDefault */
	public String m_6834_(String key) {
		return table.getOrDefault(key, key);
	}

	/** has */
	public boolean m_6722_(String key) {
		return table.containsKey(key);
	}
}
