// Stand-in for net.minecraft.util.FormattedCharSequence (Minecraft/Forge host class); not part of the product.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** A piece of styled text handed out character by character. */
@FunctionalInterface
public interface FormattedCharSequence {
	FormattedCharSequence EMPTY = sink -> true;

	/** accept: gives each character with its position and style; stops when the sink returns false */
	boolean accept(Sink sink);

	@FunctionalInterface
	interface Sink {
		boolean accept(int position, Style style, int codePoint);
	}

	static FormattedCharSequence forward(String text, Style style) {
		return sink -> {
			// Minecraft passes surrogate pairs as one code point; this passes each char.
			for(int i = 0; i < text.length(); i++) if(!sink.accept(i, style, text.charAt(i))) return false;
			return true;
		};
	}
}
