package com.evvevik.vlib.core.ui.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

public class RenderUtils {

	/**
	 * Sets the colour every later draw is tinted with; (1, 1, 1, 1) resets it.
	 */
	public static void setColor(float r, float g, float b, float a) {
		// This is global render state, so a draw that tints must set it back to (1, 1, 1, 1) after
		// itself.
		RenderSystem.setShaderColor(r, g, b, a);
	}

}
