/*
 * Builds translatable chat components whose keys join a mod ID, a base for the kind of text and an
 * ID with dots; the overloads without a mod ID use valkyrielib.
 */
package com.evvevik.vlib.core.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class LocalizationUtils
{
	private static final String SEPARATOR = ".";
	private static final String MOD_ID = "valkyrielib";
	
	/**
	 * Kinds of localized text, each mapped to its key base in localizationBases.
	 */
	enum LocalizationType
	{
		TEXT, BUTTON_LABEL, BUTTON_TOOL_TIP;
		
		/**
		 * Filled in an instance initializer of an anonymous HashMap subclass; the enum constants
		 * are created before this static field, so they can be used as keys here.
		 */
		private static final Map<LocalizationType, String> localizationBases = new HashMap<LocalizationType,String>()
		{{
			put(LocalizationType.TEXT,				 "text");
			put(LocalizationType.BUTTON_LABEL,		 "button.label");
			put(LocalizationType.BUTTON_TOOL_TIP,	 "button.tooltip");
		}};
		
		String getLocalizationBase() { return localizationBases.get(this); }
	}
	
	public static MutableComponent getLocalizedString(String mod_id, LocalizationType type, String id)
	{
		// Example: mod ID mymod, BUTTON_TOOL_TIP and id save give the key
		// mymod.button.tooltip.save.
		return Component.translatable(mod_id + SEPARATOR + type.getLocalizationBase() + SEPARATOR + id);
	}
	
	public static MutableComponent getLocalizedString(LocalizationType type, String id)
	{
		return getLocalizedString(MOD_ID, type, id);
	}
	
	public static MutableComponent getLocalizedTextFromID(String id)
	{
		return getLocalizedString(LocalizationType.TEXT, id);
	}
	
	public static MutableComponent getLocalizedTextFromID(String mod_id, String id)
	{
		return getLocalizedString(mod_id, LocalizationType.TEXT, id);
	}
	
	public static MutableComponent getLocalizedButtonLabelFromID(String id)
	{
		return getLocalizedString(LocalizationType.BUTTON_LABEL, id);
	}
	
	public static MutableComponent getLocalizedButtonLabelFromID(String mod_id, String id)
	{
		return getLocalizedString(mod_id, LocalizationType.BUTTON_LABEL, id);
	}
	
	public static MutableComponent getLocalizedButtonToolTipFromID(String id)
	{
		return getLocalizedString(LocalizationType.BUTTON_TOOL_TIP, id);
	}
	
	public static MutableComponent getLocalizedButtonToolTipFromID(String mod_id, String id)
	{
		return getLocalizedString(mod_id, LocalizationType.BUTTON_TOOL_TIP, id);
	}
}
