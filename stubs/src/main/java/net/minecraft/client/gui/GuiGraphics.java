// Stand-in for net.minecraft.client.gui.GuiGraphics (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * Draws nothing. Text it is asked to draw (strings, wrapped text, tooltip lines, item count
 * labels) is recorded in {@link #drawnStrings}, in drawing order; the pose stack keeps its
 * transforms.
 */
public class GuiGraphics {
	public final List<String> drawnStrings = new ArrayList<>();
	private final PoseStack pose = new PoseStack();

	/** pose */
	public PoseStack m_280168_() {
		return pose;
	}

	/** fill */
	public void m_280509_(int x1, int y1, int x2, int y2, int color) {
	}

	/** drawString(Font, Component, x, y, color, shadow): returns the x after the text */
	public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
		String s = text.getString();
		drawnStrings.add(s);
		return x + font.m_92895_(s) + (shadow ? 1 : 0);
	}

	/** drawString(Font, FormattedCharSequence, x, y, color, shadow): returns the x after the text */
	public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
		drawnStrings.add(Font.text(text));
		return x + font.m_92724_(text) + (shadow ? 1 : 0);
	}

	/** drawWordWrap: the text broken into lines of at most width pixels, one line below the other */
	public void m_280554_(Font font, Component text, int x, int y, int width, int color) {
		for (FormattedCharSequence line : font.m_92923_(text, width)) {
			m_280649_(font, line, x, y, color, false);
			y += font.f_92710_;
		}
	}

	/** renderComponentTooltip */
	public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
		for (Component line : lines)
			drawnStrings.add(line.getString());
	}

	/** renderItem */
	public void m_280480_(ItemStack stack, int x, int y) {
	}

	/** renderItemDecorations: the count label (or the given text) of a non-empty stack */
	public void m_280302_(Font font, ItemStack stack, int x, int y, String text) {
		if (stack.m_41619_())
			return;
		if (stack.m_41613_() != 1 || text != null)
			drawnStrings.add(text == null ? String.valueOf(stack.m_41613_()) : text);
	}
}
