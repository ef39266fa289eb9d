package com.evvevik.vlib.core.ui.theme.common;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the set of registered theme IDs. Subclasses react to each registration through
 * onThemeCreated.
 */
public abstract class ThemeRegistry
{
	public static final ThemeID DEFAULT = new ThemeID("default", "default");
	public static final ThemeID DARK = new ThemeID("valkyrielib", "dark");

	/**
	 * The map serves as a concurrent set. Only the keys matter and every value is true.
	 */
	protected Map<ThemeID, Boolean> allThemeIDs = new ConcurrentHashMap<>();
	
	protected ThemeRegistry() { }
	
	public boolean contains(ThemeID themeID) { return (themeID != null ? allThemeIDs.containsKey(themeID) : false); }
	
	/**
	 * Registers a new theme with the specified {@link ThemeID Theme ID}.
	 * @param theme - The theme ID.
	 */
	public final void registerTheme(ThemeID theme)
	{
		if (theme == null) { return; }
		// Registering the same ID twice leaves one entry, but onThemeCreated still runs each time.
		allThemeIDs.computeIfAbsent(theme, v -> true);
		onThemeCreated(theme);
	}
	
	/**
	 * Called when a theme has been registered.
	 * @param theme - The theme ID that was registered.
	 */
	protected abstract void onThemeCreated(final ThemeID theme);
	
	/**
	 * This is a live view of the backing map, so later registrations show up in it.
	 */
	protected Set<ThemeID> getAllThemes() { return allThemeIDs.keySet(); }
}
