package com.evvevik.vlib.core.ui.client.screen.element.base;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * For draw calls that do not occur within the gui coordinate system
 */
public interface IElementDrawTooltip {

	void drawTooltips(GuiGraphics graphics, double mouseX, double mouseY);

	static boolean advancedTooltipsEnabled() {
		// Reads the client option that shows advanced tooltips; the static call needs the client
		// instance to exist.
		return Minecraft.m_91087_().f_91066_.f_92125_;
	}

}
