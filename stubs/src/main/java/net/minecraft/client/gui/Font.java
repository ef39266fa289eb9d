// Stand-in for net.minecraft.client.gui.Font (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** Measures text by its characters: every character is 6 pixels wide, a line 9 pixels high. */
public class Font {
	public static final int CHAR_WIDTH = 6;

	/** lineHeight */
	public final int f_92710_ = 9;

	/** width(String) */
	public int m_92895_(String text) {
		// Every code point counts 6 pixels; the game sums each glyph's own advance width.
		return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
	}

	/** width(FormattedCharSequence) */
	public int m_92724_(FormattedCharSequence text) {
		int[] count = {0};
		text.accept((position, style, codePoint) -> {
			count[0]++;
			return true;
		});
		return count[0] * CHAR_WIDTH;
	}

	/** isBidirectional */
	public boolean m_92718_() {
		return false;
	}

	/**
	 * split: breaks the text into lines no wider than maxWidth, at line breaks and between words;
	 * a word longer than a line is cut.
	 */
	public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
		Style style = text.m_7383_();
		int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
		List<FormattedCharSequence> lines = new ArrayList<>();
		for (String paragraph : text.getString().split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : paragraph.split(" ", -1)) {
				if (line.length() > 0 && line.length() + 1 + word.length() <= maxChars) {
					line.append(' ').append(word);
					continue;
				}
				if (line.length() > 0) {
					lines.add(FormattedCharSequence.forward(line.toString(), style));
					line.setLength(0);
				}
				while (word.length() > maxChars) {
					lines.add(FormattedCharSequence.forward(word.substring(0, maxChars), style));
					word = word.substring(maxChars);
				}
				line.append(word);
			}
			lines.add(FormattedCharSequence.forward(line.toString(), style));
		}
		return lines;
	}

	/** The characters of a sequence as a string (for recording what was drawn). */
	static String text(FormattedCharSequence text) {
		StringBuilder sb = new StringBuilder();
		text.accept((position, style, codePoint) -> {
			sb.appendCodePoint(codePoint);
			return true;
		});
		return sb.toString();
	}
}
