package com.evvevik.vlib.core.ui.client.screen.element.image;

import com.evvevik.vlib.core.ui.client.screen.util.format.HAlignment;
import com.evvevik.vlib.core.ui.client.screen.util.format.VAlignment;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;

/**
 * Image scaled to fit a box of the given maximum size, keeping its aspect, and placed around its
 * position by its alignment (e.g. CENTER/CENTER centres it on the position).
 */
public class MaxScaledImageElement extends ImageElement {

	protected final int maxWidth;
	protected final int maxHeight;
	protected HAlignment hAlignment = HAlignment.LEFT;
	protected VAlignment vAlignment = VAlignment.TOP;

	public MaxScaledImageElement(String id, AssetID image, int maxWidth, int maxHeight) {
		super(id, image, StandardThemeAssets.COL_DEFAULT_IMAGE_COLOR);
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	public MaxScaledImageElement setHorizontalAlignment(HAlignment ha) {
		this.hAlignment = ha;
		return this;
	}

	public MaxScaledImageElement setVerticalAlignment(VAlignment va) {
		this.vAlignment = va;
		return this;
	}

	/**
	 * The factor that fits the texture into the box, e.g. 48x24 into 12x12 gives 0.25.
	 */
	private float getScale() {
		// An empty texture would divide by zero, so scale 0 makes the size 0 instead.
		if (this.texture == null || this.texture.width == 0 || this.texture.height == 0) {
			return 0;
		}
		return Math.min((float) this.maxWidth / this.texture.width, (float) this.maxHeight / this.texture.height);
	}

	@Override
	public int getSizeX() {
		// Truncated to whole pixels. E.g. 48x24 at scale 0.25 gives 12x6.
		return this.texture != null ? (int) (this.texture.width * this.getScale()) : 0;
	}

	@Override
	public int getSizeY() {
		return this.texture != null ? (int) (this.texture.height * this.getScale()) : 0;
	}

	@Override
	protected int getDrawX() {
		// The offset is taken from the scaled size, so the position stays the anchor whatever the
		// texture's size.
		return this.getActualX() + this.hAlignment.getOffset(this.getSizeX());
	}

	@Override
	protected int getDrawY() {
		return this.getActualY() + this.vAlignment.getOffset(this.getSizeY());
	}

}
