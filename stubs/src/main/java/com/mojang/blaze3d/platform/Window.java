// Stand-in for com.mojang.blaze3d.platform.Window (Minecraft/Forge host class); not part of the product.
package com.mojang.blaze3d.platform;

/**
 * The client window's size: no real window is opened. The host sets the size in pixels and the GUI
 * scale; the scaled size (what screens get as width/height) is the pixel size divided by the scale.
 */
public class Window {
	private int width;
	private int height;
	private double guiScale;

	public Window(int width, int height, double guiScale) {
		setSize(width, height, guiScale);
	}

	public void setSize(int width, int height, double guiScale) {
		this.width = width;
		this.height = height;
		this.guiScale = guiScale;
	}

	/** getGuiScale */
	public double m_85449_() {
		return guiScale;
	}

	/** getHeight (pixels) */
	public int m_85442_() {
		return height;
	}

	/** The width screens get: the pixel width divided by the GUI scale. */
	public int getGuiScaledWidth() {
		return (int) Math.ceil(width / guiScale);
	}

	/** The height screens get: the pixel height divided by the GUI scale. */
	public int getGuiScaledHeight() {
		return (int) Math.ceil(height / guiScale);
	}
}
