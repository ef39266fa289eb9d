package com.evvevik.vlib.core.util;

import com.evvevik.vlib.core.util.color.Color4;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;

/**
 * Helps make styles for {@link Component}s.
 */
public class StyleUtil {

	/**
	 * Obtains a style with default parameters.
	 *
	 * @return A generic style with default parameters.
	 *
	 * @see Style#f_131099_
	 */
	public static Style create() {
		// Every factory starts from this shared base. Style is immutable, so each chained setter
		// returns a new instance and the base itself never changes.
		return Style.f_131099_;
	}

	/**
	 * Creates a new style with a color.
	 *
	 * @param color4 Format: {@link Color4} - The color for this particular {@link Style}.
	 * <br>
	 * @return A new style with specified color.
	 *
	 * @see #create(Color4, boolean, boolean, boolean, boolean)
	 */
	public static Style create(Color4 color4) {
		// color4 is dereferenced here and in every coloured overload, so a null colour throws
		// NullPointerException. Only the colour is set; all other attributes keep their base
		// values.
		return create().m_131148_(color4.getMCColor());
	}

	/**
	 * Obtains a new style with the specified parameters.
	 *
	 * @param color4 Format: {@link Color4} - The color for this particular {@link Style}.
	 * @param bold Format: {@code boolean} - Whether this {@link Style} has bolded text.
	 * @param italics Format: {@code boolean} - Whether this {@link Style} has italicised text.
	 * @param underline Format: {@code boolean} - Whether this {@link Style} has underlined text.
	 * @param strikethrough Format: {@code boolean} - Whether this {@link Style} has text with a line through it.
	 * <br>
	 * @return A new style with the specified properties.
	 */
	public static Style create(Color4 color4, boolean bold, boolean italics, boolean underline, boolean strikethrough) {
		// All four flags are set explicitly, so passing false clears the attribute rather than
		// leaving it as it is on the base.
		return create().m_131148_(color4.getMCColor()).m_131136_(bold).m_131155_(italics).m_131162_(underline).m_178522_(strikethrough);
	}

	/**
	 * Obtains a new style with the specified parameters.
	 *
	 * @param color4 Format: {@link Color4} - The color for this particular {@link Style}.
	 * @param bold Format: {@code boolean} - Whether this {@link Style} has bolded text.
	 * @param italics Format: {@code boolean} - Whether this {@link Style} has italicised text.
	 * @param underline Format: {@code boolean} - Whether this {@link Style} has underlined text.
	 * @param strikethrough Format: {@code boolean} - Whether this {@link Style} has text with a line through it.
	 * @param clickEvent Format: {@link ClickEvent} - The click event associated with this {@link Style}.
	 * @param hoverEvent Format: {@link HoverEvent} - The hover event associated with this {@link Style}.
	 * <br>
	 * @return A new style with the specified properties.
	 */
	public static Style create(Color4 color4, boolean bold, boolean italics, boolean underline, boolean strikethrough, ClickEvent clickEvent, HoverEvent hoverEvent) {
		// Same chain as the five-attribute overload, with the click and hover events applied at
		// the end.
		return create().m_131148_(color4.getMCColor()).m_131136_(bold).m_131155_(italics).m_131162_(underline).m_178522_(strikethrough).m_131142_(clickEvent).m_131144_(hoverEvent);
	}

	/**
	 * Obtains a new style with obfuscated text.
	 *
	 * @return A new style with obfuscated text.
	 *
	 * @see #createObfuscated(Color4)
	 */
	public static Style createObfuscated() {
		return create().m_178524_(true);
	}

	/**
	 * Obtains a new style with obfuscated text.
	 *
	 * @param color4 Format: {@link Color4} - The color for this particular {@link Style}.
	 * <br>
	 * @return A new style with obfuscated text.
	 */
	public static Style createObfuscated(Color4 color4) {
		return create().m_131148_(color4.getMCColor()).m_178524_(true);
	}

	/**
	 * Creates a new clickable style.
	 *
	 * @param clickEvent Format: {@link ClickEvent} - The click event associated with this {@link Style}.
	 * <br>
	 * @return A new clickable style with the specified {@link ClickEvent}.
	 *
	 * @see #createClickable(ClickEvent, Color4, boolean, boolean, boolean, boolean)
	 */
	public static Style createClickable(ClickEvent clickEvent) {
		// Sets only the click event; colour and formatting stay as on the base.
		return create().m_131142_(clickEvent);
	}

	/**
	 * Creates a new clickable style.
	 *
	 * @param clickEvent Format: {@link ClickEvent} - The click event associated with this {@link Style}.
	 * @param color4 Format: {@link Color4} - The color for this particular {@link Style}.
	 * <br>
	 * @return A new clickable style with the specified properties.
	 *
	 * @see #createClickable(ClickEvent, Color4, boolean, boolean, boolean, boolean)
	 */
	public static Style createClickable(ClickEvent clickEvent, Color4 color4) {
		// Attaches a click event together with a colour, leaving formatting flags as on the base.
		return create().m_131148_(color4.getMCColor()).m_131142_(clickEvent);
	}

	/**
	 * Creates a new clickable style.
	 *
	 * @param clickEvent Format: {@link ClickEvent} - The click event associated with this {@link Style}.
	 * @param color4 Format: {@link Color4} - The color for this particular {@link Style}.
	 * @param bold Format: {@code boolean} - Whether this {@link Style} has bolded text.
	 * @param italics Format: {@code boolean} - Whether this {@link Style} has italicised text.
	 * @param underline Format: {@code boolean} - Whether this {@link Style} has underlined text.
	 * @param strikethrough Format: {@code boolean} - Whether this {@link Style} has text with a line through it.
 	 * <br>
	 * @return A new clickable style with the specified properties.
	 */
	public static Style createClickable(ClickEvent clickEvent, Color4 color4, boolean bold, boolean italics, boolean underline, boolean strikethrough) {
		// All four formatting flags are applied before the click event, so false values clear
		// those attributes explicitly.
		return create().m_131148_(color4.getMCColor()).m_131136_(bold).m_131155_(italics).m_131162_(underline).m_178522_(strikethrough).m_131142_(clickEvent);
	}

	/**
	 * Creates a new clickable style.
	 *
	 * @param hoverEvent Format: {@link HoverEvent} - The hover event associated with this {@link Style}
	 * <br>
	 * @return A new clickable style with the specified {@link HoverEvent}.
	 *
	 * @see #createClickable(HoverEvent, Color4, boolean, boolean, boolean, boolean)
	 */
	public static Style createClickable(HoverEvent hoverEvent) {
		// The HoverEvent overloads set only the hover event; no click action is attached.
		return create().m_131144_(hoverEvent);
	}

	/**
	 * Creates a new clickable style.
	 *
	 * @param hoverEvent Format: {@link HoverEvent} - The hover event associated with this {@link Style}
	 * @param color4 Format: {@link Color4} - The color for this particular {@link Style}.
	 * <br>
	 * @return A new clickable style with the specified properties.
	 *
	 * @see #createClickable(HoverEvent, Color4, boolean, boolean, boolean, boolean)
	 */
	public static Style createClickable(HoverEvent hoverEvent, Color4 color4) {
		// Attaches a hover event together with a colour; no click event and no formatting flags
		// are set.
		return create().m_131148_(color4.getMCColor()).m_131144_(hoverEvent);
	}


	/**
	 * Creates a new clickable style.
	 *
	 * @param hoverEvent Format: {@link HoverEvent} - The hover event associated with this {@link Style}
	 * @param color4 Format: {@link Color4} - The color for this particular {@link Style}.
	 * @param bold Format: {@code boolean} - Whether this {@link Style} has bolded text.
	 * @param italics Format: {@code boolean} - Whether this {@link Style} has italicised text.
	 * @param underline Format: {@code boolean} - Whether this {@link Style} has underlined text.
	 * @param strikethrough Format: {@code boolean} - Whether this {@link Style} has text with a line through it.
 	 * <br>
	 * @return A new clickable style with the specified properties.
	 */
	public static Style createClickable(HoverEvent hoverEvent, Color4 color4, boolean bold, boolean italics, boolean underline, boolean strikethrough) {
		// Formatting flags come first and the hover event is applied last, matching the
		// click-event counterpart.
		return create().m_131148_(color4.getMCColor()).m_131136_(bold).m_131155_(italics).m_131162_(underline).m_178522_(strikethrough).m_131144_(hoverEvent);
	}
}
