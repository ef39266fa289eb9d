package com.evvevik.vlib.core.ui.client.screen.element.base;

import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.Theme;
import com.evvevik.vlib.core.util.color.Color4;

/**
 * The colour of an element: either a fixed colour, or a theme colour taken from the theme on
 * each theme change.
 */
public class ElementColor {

	private final IElement owner;
	private AssetID colorID;
	/**
	 * A theme colour reads as WHITE until the first onThemeChanged.
	 */
	private Color4 color = Color4.WHITE;

	public ElementColor(IElement owner, AssetID colorID) {
		this.owner = owner;
		this.colorID = colorID;
	}

	/**
	 * A fixed colour, it will not respond to theme changes.
	 */
	public ElementColor(IElement owner, Color4 color) {
		this.owner = owner;
		this.color = color;
	}

	/**
	 * Switches to a theme colour; taken at once when the owner already sits in a container.
	 */
	public ElementColor override(AssetID colorID) {
		this.colorID = colorID;
		// Without a container there is no theme yet; the colour is taken on the next
		// onThemeChanged.
		if (this.owner.getContainer() != null) {
			this.onThemeChanged(this.owner.getContainer().getTheme());
		}
		return this;
	}

	public ElementColor override(Color4 color) {
		// Clearing the ID keeps later theme changes from overwriting the fixed colour.
		this.colorID = null;
		this.color = color;
		return this;
	}

	public void onThemeChanged(Theme current) {
		// A fixed colour has no ID, so the theme leaves it alone.
		if (this.colorID != null) {
			this.color = current.getColor(this.colorID);
		}
	}

	public Color4 getColor() {
		return this.color;
	}

}
