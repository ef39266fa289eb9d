/*
 * Draws a themed sizable box of fixed size, xSize by ySize, at this element's actual position, and
 * reports that same size. The box and the color are resolved from the theme in onThemeChanged,
 * which must run before renderBg. Nothing is saved or loaded.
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

public class SizablePanelElement extends VLElement implements IElementDraw, IElementThemeListener {

	/**
	 * These are public and read on every render and size query, so changing them resizes the next
	 * draw.
	 */
	public int xSize, ySize;

	protected GuiSizableBox box;
	protected AssetID sizableBox;

	protected ElementColor color;

	public SizablePanelElement(String id, AssetID sizableBox, int xSize, int ySize) {
		super(id);

		this.sizableBox = sizableBox;
		this.xSize = xSize;
		this.ySize = ySize;
		// Starts white. setColor overrides it with a fixed color or a theme asset ID.
		color = new ElementColor(this, Color4.WHITE);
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
	public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
		graphics.m_280168_().m_85836_();
		box.render(this.getContainer(), graphics, this.color.getColor(), this.getActualX(), this.getActualY(), this.xSize, this.ySize);
		graphics.m_280168_().m_85849_();
	}

	@Override
	public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {}

	@Override
	public void load(CompoundTag nbt) {}

	@Override
	public CompoundTag save(CompoundTag nbt) {
		return nbt;
	}

	@Override
	public int getSizeX() {
		return this.xSize;
	}

	@Override
	public int getSizeY() {
		return this.ySize;
	}

	@Override
	public void onThemeChanged(Theme current) {
		// There is no setBox here, so the box asset ID is fixed at construction.
		this.box = current.getSizableBox(this.sizableBox);
		this.color.onThemeChanged(current);
	}

}
