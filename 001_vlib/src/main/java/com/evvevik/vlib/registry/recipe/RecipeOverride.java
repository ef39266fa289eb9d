package com.evvevik.vlib.registry.recipe;

import com.evvevik.vlib.core.util.StringUtils;

public enum RecipeOverride {
	/**
	 * No override specified. Run the merging logic when a recipe collides
	 */
	NONE("none"),
	/**
	 * This recipe will replace any other recipe specified with the same ID
	 */
	REPLACE("replace"),
	/**
	 * This will disable recipes in the same way as replace except it will not
	 * replace the recipe with anything
	 */
	DISABLE("disable");

	private final String name;

	private RecipeOverride(String name) {
		this.name = name;
	}

	/**
	 * Matching is case-insensitive. Null, empty and unrecognised names all give NONE, so a typo
	 * never disables or replaces a recipe.
	 */
	public static RecipeOverride getFromName(String name) {
		if (StringUtils.isNullOrEmpty(name)) {
			return NONE;
		}
		if (name.equalsIgnoreCase("replace")) {
			return REPLACE;
		}
		if (name.equalsIgnoreCase("disable")) {
			return DISABLE;
		}

		return NONE;
	}
}
