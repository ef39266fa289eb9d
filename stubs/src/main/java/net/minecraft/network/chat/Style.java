// Stand-in for net.minecraft.network.chat.Style (Minecraft/Forge host class); not part of the product.
package net.minecraft.network.chat;

import java.util.Objects;

/** How text looks; every with* returns a changed copy. */
public final class Style {
	/** EMPTY */
	public static final Style f_131099_ = new Style(null, null, null, null, null, null, null, null);
	public static final Style EMPTY = f_131099_;

	/**
	 * Minecraft's Style also holds an insertion string and a font id, which this stub lacks.
	 */
	private final TextColor color;
	private final Boolean bold, italic, underlined, strikethrough, obfuscated;
	private final ClickEvent clickEvent;
	private final HoverEvent hoverEvent;

	private Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated,
			ClickEvent clickEvent, HoverEvent hoverEvent) {
		this.color = color;
		this.bold = bold;
		this.italic = italic;
		this.underlined = underlined;
		this.strikethrough = strikethrough;
		this.obfuscated = obfuscated;
		this.clickEvent = clickEvent;
		this.hoverEvent = hoverEvent;
	}

	/** withColor */
	public Style m_131148_(TextColor c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
	/** withBold */
	public Style m_131136_(Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
	/** withItalic */
	public Style m_131155_(Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
	/** withUnderlined */
	public Style m_131162_(Boolean b) { return new Style(color, bold, italic, b, strikethrough, obfuscated, clickEvent, hoverEvent); }
	/** withStrikethrough */
	public Style m_178522_(Boolean b) { return new Style(color, bold, italic, underlined, b, obfuscated, clickEvent, hoverEvent); }
	/** withObfuscated */
	public Style m_178524_(Boolean b) { return new Style(color, bold, italic, underlined, strikethrough, b, clickEvent, hoverEvent); }
	/** withClickEvent */
	public Style m_131142_(ClickEvent e) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated, e, hoverEvent); }
	/** withHoverEvent */
	public Style m_131144_(HoverEvent e) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, e); }

	/** getColor */
	public TextColor m_131135_() { return color; }
	/** isBold */
	public boolean m_131154_() { return bold == Boolean.TRUE; }
	/** isItalic */
	public boolean m_131161_() { return italic == Boolean.TRUE; }
	/** isUnderlined */
	public boolean m_131171_() { return underlined == Boolean.TRUE; }
	/** isStrikethrough */
	public boolean m_131168_() { return strikethrough == Boolean.TRUE; }
	/** isObfuscated */
	public boolean m_131176_() { return obfuscated == Boolean.TRUE; }
	/** isEmpty */
	public boolean m_131179_() { return this.equals(f_131099_); }

	@Override
	public boolean equals(Object o) {
		// The click and hover events have no equals in these stubs, so they compare by identity,
		// and two styles holding equal but separate events are unequal, unlike in Minecraft.
		return o instanceof Style s && Objects.equals(s.color, color) && Objects.equals(s.bold, bold) && Objects.equals(s.italic, italic)
				&& Objects.equals(s.underlined, underlined) && Objects.equals(s.strikethrough, strikethrough)
				&& Objects.equals(s.obfuscated, obfuscated) && Objects.equals(s.clickEvent, clickEvent) && Objects.equals(s.hoverEvent, hoverEvent);
	}

	@Override
	public int hashCode() {
		return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent);
	}
}
