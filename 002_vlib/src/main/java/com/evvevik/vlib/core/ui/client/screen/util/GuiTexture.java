package com.evvevik.vlib.core.ui.client.screen.util;

import net.minecraft.resources.ResourceLocation;

/**
 * A rectangular region of a texture sheet.
 */
public class GuiTexture {

	public final ResourceLocation texture;
	public final int startX;
	public final int startY;
	public final int width;
	public final int height;
	private final int texW;
	private final int texH;

	/**
	 * Takes the two corners of the region on a 256x256 sheet.
	 */
	public GuiTexture(ResourceLocation texture, int x0, int y0, int x1, int y1) {
		this(texture, x0, y0, x1, y1, 256, 256);
	}

	public GuiTexture(ResourceLocation texture, int x0, int y0, int x1, int y1, int texWidth, int texHeight) {
		this.texture = texture;
		this.startX = x0;
		this.startY = y0;
		// The size comes from the corners, so x1 and y1 are exclusive. E.g. (0,0) and (22,22) give
		// 22x22. Corners out of order give negative sizes.
		this.width = x1 - x0;
		this.height = y1 - y0;
		this.texW = texWidth;
		this.texH = texHeight;
	}

	/**
	 * Takes the top left corner and the size of the region.
	 */
	public static GuiTexture create(ResourceLocation texture, int x, int y, int width, int height) {
		return new GuiTexture(texture, x, y, x + width, y + height);
	}

	public int getTexW() {
		return this.texW;
	}

	public int getTexH() {
		return this.texH;
	}

}
