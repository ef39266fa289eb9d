/*
 * Builds chat Styles by chaining with-calls from Style.EMPTY, each returning a new Style, so the
 * shared empty style stays as it is; Color4 values are converted through getMCColor.
 */
package com.evvevik.vlib.core.util;

import com.evvevik.vlib.core.util.color.Color4;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;

public class StyleUtil
{
	public static Style create()
	{
		return Style.EMPTY;
	}
	
	public static Style create(Color4 color4)
	{
		return StyleUtil.create().withColor(color4.getMCColor());
	}
	
	public static Style create(Color4 color4, boolean bold, boolean italics, boolean underline, boolean strikethrough)
	{
		// Each flag is set as given, so false is stored explicitly and overrides formatting that
		// would otherwise come from a parent component, unlike a style that leaves it unset.
		return StyleUtil.create().withColor(color4.getMCColor()).withBold(bold).withItalic(italics).withUnderlined(underline).withStrikethrough(strikethrough);
	}
	
	public static Style create(Color4 color4, boolean bold, boolean italics, boolean underline, boolean strikethrough, ClickEvent clickEvent, HoverEvent hoverEvent)
	{
		return StyleUtil.create().withColor(color4.getMCColor()).withBold(bold).withItalic(italics).withUnderlined(underline).withStrikethrough(strikethrough).withClickEvent(clickEvent).withHoverEvent(hoverEvent);
	}
	
	public static Style createObfuscated()
	{
		return StyleUtil.create().withObfuscated(true);
	}
	
	public static Style createObfuscated(Color4 color4)
	{
		return StyleUtil.create().withColor(color4.getMCColor()).withObfuscated(true);
	}
	
	/**
	 * Attaches the click event only; colour and formatting stay unset, so they come from the
	 * parent component.
	 */
	public static Style createClickable(ClickEvent clickEvent)
	{
		return StyleUtil.create().withClickEvent(clickEvent);
	}
	
	public static Style createClickable(ClickEvent clickEvent, Color4 color4)
	{
		// Colour is applied before the click event, but the order does not matter because each
		// with-call sets a separate field.
		return StyleUtil.create().withColor(color4.getMCColor()).withClickEvent(clickEvent);
	}
	
	public static Style createClickable(ClickEvent clickEvent, Color4 color4, boolean bold, boolean italics, boolean underline, boolean strikethrough)
	{
		return StyleUtil.create().withColor(color4.getMCColor()).withBold(bold).withItalic(italics).withUnderlined(underline).withStrikethrough(strikethrough).withClickEvent(clickEvent);
	}
	
	/**
	 * These createClickable overloads attach only a hover event, with no click event.
	 */
	public static Style createClickable(HoverEvent hoverEvent)
	{
		return StyleUtil.create().withHoverEvent(hoverEvent);
	}
	
	public static Style createClickable(HoverEvent hoverEvent, Color4 color4)
	{
		return StyleUtil.create().withColor(color4.getMCColor()).withHoverEvent(hoverEvent);
	}
	
	public static Style createClickable(HoverEvent hoverEvent, Color4 color4, boolean bold, boolean italics, boolean underline, boolean strikethrough)
	{
		return StyleUtil.create().withColor(color4.getMCColor()).withBold(bold).withItalic(italics).withUnderlined(underline).withStrikethrough(strikethrough).withHoverEvent(hoverEvent);
	}
}
