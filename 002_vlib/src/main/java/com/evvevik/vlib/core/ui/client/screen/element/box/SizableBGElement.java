/*
 * Draws a themed sizable box as a background at this element's actual position, using the
 * container's width and height. The box and the color are looked up from the theme in
 * onThemeChanged, so that call must come before the first renderBg. The element reports size 0 and
 * keeps no saved state.
 */
package com.evvevik.vlib.core.ui.client.screen.element.box;

import com.evvevik.vlib.core.ui.client.screen.element.VLElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.ElementColor;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementThemeListener;
import com.evvevik.vlib.core.ui.client.screen.util.GuiSizableBox;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.Theme;
import com.evvevik.vlib.core.util.color.Color4;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;

public class SizableBGElement extends VLElement implements IElementDraw, IElementThemeListener {

	protected GuiSizableBox box;
	protected AssetID sizableBox;

	/**
	 * Holds either a fixed color or a theme asset ID, depending on the constructor. setColor
	 * overrides whichever was given.
	 */
	protected ElementColor color;

	public SizableBGElement(String id, AssetID sizableBox) {
		super(id);

		this.sizableBox = sizableBox;
		this.color = new ElementColor(this, Color4.WHITE);
	}

	public SizableBGElement(String id, AssetID sizableBox, AssetID colorID) {
		super(id);

		this.sizableBox = sizableBox;
		this.color = new ElementColor(this, colorID);
	}

	public SizableBGElement(String id, AssetID sizableBox, Color4 color) {
		super(id);

		this.sizableBox = sizableBox;
		this.color = new ElementColor(this, color);
	}

	public void setBox(AssetID id) {
		this.sizableBox = id;

		// Before the first theme change, box is still null, so only the ID is stored and
		// onThemeChanged resolves it later. After that, the new box is fetched from the
		// container's theme at once.
		if (box != null) {
			this.box = this.getContainer().getTheme().getSizableBox(this.sizableBox);
		}
	}

	public void setColor(Color4 color) {
		this.color.override(color);
	}

	public void setColor(AssetID color) {
		this.color.override(color);
	}

	public void setColor(int r, int g, int b, int a) {
		this.color.override(new Color4(r, g, b, a));
	}

	@Override
	public void load(CompoundTag nbt) {}

	@Override
	public CompoundTag save(CompoundTag nbt) {
		return nbt;
	}

	@Override
	public int getSizeX() {
		return 0;
	}

	@Override
	public int getSizeY() {
		return 0;
	}

	@Override
	public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
		graphics.m_280168_().m_85836_();
		// Width and height come from the container, not from this element, whose own size is 0.
		box.render(this.getContainer(), graphics, this.color.getColor(), this.getActualX(), this.getActualY(), this.getContainer().getSizeX(), this.getContainer().getSizeY());
		graphics.m_280168_().m_85849_();
	}

	@Override
	public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {}

	@Override
	public void onThemeChanged(Theme current) {
		// Resolving the box here gives renderBg its box and lets setBox refetch later. The color
		// receives the same theme.
		this.box = current.getSizableBox(this.sizableBox);
		this.color.onThemeChanged(current);
	}

}
