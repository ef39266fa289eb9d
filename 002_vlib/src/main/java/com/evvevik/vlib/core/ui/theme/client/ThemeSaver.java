/*
 * Keeps the theme chosen for each render-calling location and persists that map as pretty-printed
 * JSON. load parses each stored key and value with NamespaceLocation.fromString and adds them
 * without clearing the map. save writes every pair as strings via toString, replacing the file.
 * Lookups fall back to NONE instead of null. Failures, including a missing file on load, are
 * printed and otherwise ignored.
 */
package com.evvevik.vlib.core.ui.theme.client;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evvevik.vlib.core.ui.theme.common.ThemeID;
import com.evvevik.vlib.core.util.NamespaceLocation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.Map;

public class ThemeSaver {

	//We don't want to save this. Use of this would indicate and issue.
	public static final ThemeID NONE   = new ThemeID("none", "none");

	private static volatile ThemeSaver INSTANCE;

	protected Gson gson;
	protected File file;

	//This is the map of resourcelocations of things that will call a render
	//to the resourcelocations of theme ids.
	private Map<NamespaceLocation, ThemeID> preferences = Maps.newHashMap();

	public ThemeSaver(File location) {
		this.gson = new GsonBuilder().setPrettyPrinting().create();
		this.file = location;
	}

	public boolean hasPreference(NamespaceLocation saveID) {
		return this.preferences.containsKey(saveID);
	}

	/**
	 * Callers get NONE for unknown keys, so compare against NONE or check hasPreference rather
	 * than testing for null.
	 */
	public ThemeID getPreference(NamespaceLocation saveID) {
		ThemeID r = this.preferences.get(saveID);
		if(r != null) return r;
		return NONE;
	}

	private Map<String, String> getAsStringMap() {
		Map<String, String> r = Maps.newHashMap();

		this.preferences.forEach((namespace, themeID) -> {
			r.put(namespace.toString(), themeID.toString());
		});

		return r;
	}

	public void load() {
		Map<String, String> sm = null;
		try {
			BufferedReader r = new BufferedReader(new FileReader(this.file));
			// With no input available, as for an empty file, parsing is skipped and sm stays null,
			// so load adds nothing.
			if(r.ready()) {
				Type to = new TypeToken<Map<String, String>>() {}.getType();
				sm = this.gson.fromJson(r, to);
			}
			r.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(sm != null) {
			sm.forEach((namespace, themeID) -> {
				NamespaceLocation nl = NamespaceLocation.fromString(namespace);
				NamespaceLocation nltid = NamespaceLocation.fromString(themeID);
				this.preferences.put(nl, new ThemeID(nltid.m_135827_(), nltid.getLocation()));
			});
		}
	}

	public void save() {
		try {
			// Creating the parent folders first lets the first save succeed at a new location.
			this.file.getParentFile().mkdirs();

			FileWriter w = new FileWriter(this.file);

			w.write(this.gson.toJson(this.getAsStringMap()));

			w.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
