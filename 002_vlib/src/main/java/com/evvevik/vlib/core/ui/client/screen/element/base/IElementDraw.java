/*
 * Elements draw in two passes, background then foreground; only the background pass gets partial
 * ticks.
 */
package com.evvevik.vlib.core.ui.client.screen.element.base;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Two pass drawing: background first, then foreground.
 */
public interface IElementDraw {

	void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks);

	void renderFg(GuiGraphics graphics, double mouseX, double mouseY);

	/**
	 * Both passes are visible unless an element overrides these to hide one.
	 */
	default boolean isBgVisible() {
		return true;
	}

	default boolean isFgVisible() {
		return true;
	}

}
