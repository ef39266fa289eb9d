/*
 * Draws a button whose label and background change with its state: enabled, disabled, hovered or
 * selected. It keeps one label and one background element per state, so text, colour and
 * background art can differ per state. The setters only change these eight held elements.
 * addElements then registers the backgrounds at the button origin and the labels at its centre
 * through the parent's state-specific add methods. Most per-state setters return the button so
 * calls can be chained.
 */
package com.evvevik.vlib.core.ui.client.screen.element.button;

import com.evvevik.vlib.core.ui.client.screen.element.box.SizableBGElement;
import com.evvevik.vlib.core.ui.client.screen.element.text.LabelElement;
import com.evvevik.vlib.core.ui.client.screen.util.format.HAlignment;
import com.evvevik.vlib.core.ui.client.screen.util.format.VAlignment;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.color.Color4;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

public class TextButton extends ContainerButtonElement 
{
	
	/** label */
	protected LabelElement eText,dText, hText, sText;
	
	/** background per button state */
	protected SizableBGElement ebg, dbg, hbg, sbg;
	
	/**
	 * Builds all eight child elements up front, so every setter works even before addElements
	 * runs. xSize and ySize go to the parent and later fix the label centre.
	 */
	public TextButton(String id,int xSize,int ySize)
	{
		
		super(id,xSize,ySize);
		
		// Each label starts with an empty string component and the theme colour asset for its
		// state; the label IDs are single letters while all four backgrounds share the ID "bg".
		this.eText= new LabelElement("e", Component.m_237113_(""), StandardThemeAssets.COL_BUTTON_TEXT_ENABLED);
		this.dText= new LabelElement("d", Component.m_237113_(""), StandardThemeAssets.COL_BUTTON_TEXT_DISABLED);			
		this.hText= new LabelElement("h", Component.m_237113_(""), StandardThemeAssets.COL_BUTTON_TEXT_HOVER);		
		this.sText= new LabelElement("s", Component.m_237113_(""), StandardThemeAssets.COL_BUTTON_TEXT_SELECTED);
		
		this.ebg= new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA);
		this.dbg= new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_DIS);
		this.hbg= new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_HOV);
		this.sbg= new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_SEL);
		
	}
	

	/**
	 * Sets all four labels in one call, in the order enabled, disabled, hover, selected.
	 */
	public void setText(Component eText,Component dText,Component hText,Component sText)
	{
		this.eText.setText(eText);
		this.dText.setText(dText);
		this.hText.setText(hText);
		this.sText.setText(sText);

	}
	
	/**
	 * Gives every state the same text, so the caption stays the same and only colour and
	 * background change between states.
	 */
	public void setText(Component text)
	{
		this.eText.setText(text);
		this.dText.setText(text);
		this.hText.setText(text);
		this.sText.setText(text);

	}
	
	
	/**
	 * Arguments follow the same enabled, disabled, hover, selected order as setText.
	 */
	public void setTextColors(AssetID colorEnabled, AssetID colorDisabled,AssetID colorHover, AssetID colorSelected)
	{
		this.eText.setColor(colorEnabled);
		this.dText.setColor(colorDisabled);
		this.hText.setColor(colorHover);
		this.sText.setColor(colorSelected);
		
	}
	
	public void setTextColors(AssetID allColor)
	{
		this.eText.setColor(allColor);
		this.dText.setColor(allColor);
		this.hText.setColor(allColor);
		this.sText.setColor(allColor);
		
	}
	
	
	/**
	 * A null argument leaves that state's background as it is, so a caller can replace only some
	 * states, for example just hover.
	 */
	protected ContainerButtonElement setBG(@Nullable AssetID enabled,@Nullable AssetID disabled,@Nullable AssetID hover,@Nullable AssetID selected)
	{
		
		if(enabled!=null)
			this.ebg.setBox(enabled);
		if(disabled!=null)
			this.dbg.setBox(disabled);
		if(hover!=null)
			this.hbg.setBox(hover);
		if(selected!=null)
			this.sbg.setBox(selected);
		return this;
	}
	
	public TextButton setEnabledButtonBackground(AssetID sizableBGElement)
	{
		this.ebg.setBox(sizableBGElement);
		return this;
	}
	public TextButton setDisabledButtonBackground(AssetID sizableBGElement)
	{
		this.dbg.setBox(sizableBGElement);
		return this;
	}
	public TextButton setHoveredButtonBackground(AssetID sizableBGElement)
	{
		this.hbg.setBox(sizableBGElement);
		return this;
	}
	public TextButton setSelectedButtonBackground(AssetID sizableBGElement)
	{
		this.sbg.setBox(sizableBGElement);
		return this;
	}
	/**
	 * Routes to the single-state setter for the given state; a state outside the four cases
	 * changes nothing and still returns this.
	 */
	public TextButton setButtonBackground(EnumElementState state, AssetID sizableBGElement)
	{
		switch (state) 
		{
		case ENABLED:
			return setEnabledButtonBackground(sizableBGElement);
		case DISABLED:
			return setDisabledButtonBackground(sizableBGElement);
		case HOVER:
			return setHoveredButtonBackground(sizableBGElement);
		case SELECTED:
			return setSelectedButtonBackground(sizableBGElement);
		default:
			break;
		}
		return this;
	}
	
	
	public TextButton setEnabledText(Component textComponent)
	{
		this.eText.setText(textComponent);
		return this;
	}
	public TextButton setDisabledText(Component textComponent)
	{
		this.dText.setText(textComponent);
		return this;
	}
	public TextButton setHoveredText(Component textComponent)
	{
		this.hText.setText(textComponent);
		return this;
	}
	public TextButton setSelectedText(Component textComponent)
	{
		this.sText.setText(textComponent);
		return this;
	}
	/**
	 * Same dispatch as setButtonBackground, but for label text.
	 */
	public TextButton setText(EnumElementState state, Component textComponent)
	{
		switch (state) 
		{
		case ENABLED:
			return setEnabledText(textComponent);
		case DISABLED:
			return setDisabledText(textComponent);
		case HOVER:
			return setHoveredText(textComponent);
		case SELECTED:
			return setSelectedText(textComponent);
		default:
			break;
		}
		return this;
	}
	
	public TextButton setEnabledTextColor(AssetID color)
	{
		this.eText.setColor(color);
		return this;
	}
	public TextButton setDisabledTextColor(AssetID color)
	{
		this.dText.setColor(color);
		return this;
	}
	public TextButton setHoveredTextColor(AssetID color)
	{
		this.hText.setColor(color);
		return this;
	}
	public TextButton setSelectedTextColor(AssetID color)
	{
		this.sText.setColor(color);
		return this;
	}
	@Deprecated
	public TextButton setTextColor(EnumElementState state, AssetID color)
	{
		switch (state) 
		{
		case ENABLED:
			return setEnabledTextColor(color);
		case DISABLED:
			return setDisabledTextColor(color);
		case HOVER:
			return setHoveredTextColor(color);
		case SELECTED:
			return setSelectedTextColor(color);
		default:
			break;
		}
		
		return this;
	}
	
	/**
	 * Deprecated overloads taking a raw Color4 instead of a theme AssetID; the same per-state
	 * mapping applies.
	 */
	@Deprecated
	public TextButton setEnabledTextColor(Color4 color)
	{
		this.eText.setColor(color);
		return this;
	}
	@Deprecated
	public TextButton setDisabledTextColor(Color4 color)
	{
		this.dText.setColor(color);
		return this;
	}
	@Deprecated
	public TextButton setHoveredTextColor(Color4 color)
	{
		this.hText.setColor(color);
		return this;
	}
	@Deprecated
	public TextButton setSelectedTextColor(Color4 color)
	{
		this.sText.setColor(color);
		return this;
	}
	@Deprecated
	public TextButton setTextColor(EnumElementState state, Color4 color)
	{
		switch (state) 
		{
		case ENABLED:
			return setEnabledTextColor(color);
		case DISABLED:
			return setDisabledTextColor(color);
		case HOVER:
			return setHoveredTextColor(color);
		case SELECTED:
			return setSelectedTextColor(color);
		default:
			break;
		}
		
		return this;
	}


	/**
	 * Places the children. Integer division rounds the centre down, so a 100 by 21 button gives cx
	 * 50 and cy 10.
	 */
	@Override
	public void addElements() 
	{
		int cx=this.xSize/2, cy=this.ySize/2;
		

		// The four backgrounds are all added at offset 0,0, so they cover the whole button in
		// every state.
		addElementEach(this.ebg, this.dbg, this.hbg, this.sbg, 0, 0);
		
		// Centre alignment makes cx,cy the middle of the text rather than its corner, which is
		// what centres it on the button.
		this.eText.setHorizontalAlignment(HAlignment.CENTER).setVerticalAlignment(VAlignment.CENTER);
		this.dText.setHorizontalAlignment(HAlignment.CENTER).setVerticalAlignment(VAlignment.CENTER);
		this.hText.setHorizontalAlignment(HAlignment.CENTER).setVerticalAlignment(VAlignment.CENTER);
		this.sText.setHorizontalAlignment(HAlignment.CENTER).setVerticalAlignment(VAlignment.CENTER);
		addElementEnabled(this.eText,cx,cy);
		addElementDisabled(this.dText,cx,cy);
		addElementHover(this.hText,cx,cy);
		// The selected label is registered through addElementFocused, so it shows in the parent's
		// focused state.
		addElementFocused(this.sText,cx,cy);
		
	}

}
