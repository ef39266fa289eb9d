/*
 * Builds translatable components whose key joins the mod id, a base chosen by LocalizationType,
 * and the caller's id with dots. Overloads without a mod id use valkyrielib. For example, a button
 * tooltip with id "save" gets the key valkyrielib.button.tooltip.save.
 */
package com.evvevik.vlib.core.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Utility that builds translatable components from localization keys.
 */
public class LocalizationUtils {

	private static final String SEPARATOR = ".";
	private static final String MOD_ID    = "valkyrielib";

	/**
	 * The enum is package-private, so code outside this package can reach the typed helpers below
	 * but not the overloads that take a LocalizationType.
	 */
	enum LocalizationType {
		TEXT,
		BUTTON_LABEL,
		BUTTON_TOOL_TIP;


		/**
		 * Every constant must have an entry here; a missing one would make getLocalizationBase
		 * return null and the key contain the text null.
		 */
		private static final Map<LocalizationType, String> localizationBases = new HashMap<>() {{
			put(TEXT, "text");
			put(BUTTON_LABEL, "button" + SEPARATOR + "label");
			put(BUTTON_TOOL_TIP, "button" + SEPARATOR + "tooltip");
		}};

		String getLocalizationBase() {
			return localizationBases.get(this);
		}
	}

	public static MutableComponent getLocalizedString(String mod_id, LocalizationType type, String id) {
		return Component.m_237115_(mod_id + SEPARATOR + type.getLocalizationBase() + SEPARATOR + id);
	}

	public static MutableComponent getLocalizedString(LocalizationType type, String id) {
		return getLocalizedString(MOD_ID, type, id);
	}

	public static MutableComponent getLocalizedTextFromID(String id) {
		return getLocalizedString(LocalizationType.TEXT, id);
	}

	public static MutableComponent getLocalizedTextFromID(String mod_id, String id) {
		return getLocalizedString(mod_id, LocalizationType.TEXT, id);
	}

	public static MutableComponent getLocalizedButtonLabelFromID(String id) {
		return getLocalizedString(LocalizationType.BUTTON_LABEL, id);
	}

	public static MutableComponent getLocalizedButtonLabelFromID(String mod_id, String id) {
		return getLocalizedString(mod_id, LocalizationType.BUTTON_LABEL, id);
	}

	public static MutableComponent getLocalizedButtonToolTipFromID(String id) {
		return getLocalizedString(LocalizationType.BUTTON_TOOL_TIP, id);
	}

	public static MutableComponent getLocalizedButtonToolTipFromID(String mod_id, String id) {
		return getLocalizedString(mod_id, LocalizationType.BUTTON_TOOL_TIP, id);
	}
}
