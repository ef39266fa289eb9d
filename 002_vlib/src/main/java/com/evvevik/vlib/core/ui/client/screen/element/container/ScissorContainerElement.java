package com.evvevik.vlib.core.ui.client.screen.element.container;

import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;
import com.evvevik.vlib.core.util.math.MathUtil;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Clipped viewport of a fixed size that shifts its children by the current scroll. The scroll
 * runs from 0 to the scroll max (the farthest edge of the content); at the max the content's far
 * edge meets the viewport's far edge.
 */
public abstract class ScissorContainerElement extends FixedContainerElement {

	private int xScrollMax;
	private int yScrollMax;
	private int xScroll;
	private int yScroll;

	public ScissorContainerElement(String id, int xSize, int ySize) {
		super(id, xSize, ySize);
	}

	public int getXScrollMax() {
		return this.xScrollMax;
	}

	public int getYScrollMax() {
		return this.yScrollMax;
	}

	public void setXScrollMax(int max) {
		// A negative max becomes 0, and the current scroll is clamped again to the new max.
		this.xScrollMax = Math.max(0, max);
		this.setXScroll(this.xScroll);
	}

	public void setYScrollMax(int max) {
		this.yScrollMax = Math.max(0, max);
		this.setYScroll(this.yScroll);
	}

	public void setScrollMax(int x, int y) {
		this.setXScrollMax(x);
		this.setYScrollMax(y);
	}

	public int getXScroll() {
		return this.xScroll;
	}

	public int getYScroll() {
		return this.yScroll;
	}

	public void setXScroll(int scroll) {
		this.xScroll = MathUtil.clamp(scroll, 0, this.xScrollMax);
	}

	public void setYScroll(int scroll) {
		this.yScroll = MathUtil.clamp(scroll, 0, this.yScrollMax);
	}

	/**
	 * Takes the scroll bar's progress (0 to 1).
	 */
	public void onScrollHorizontal(float progress) {
		// Progress 0.5 with max 300 gives scroll 150; progress outside 0 to 1 is clamped by
		// setXScroll.
		this.setXScroll(Math.round(progress * this.xScrollMax));
	}

	public void onScrollVertical(float progress) {
		this.setYScroll(Math.round(progress * this.yScrollMax));
	}

	/**
	 * The pixels the content is moved by, e.g. content 300 high in a 100 high viewport scrolled
	 * to 150 of 300 moves it up by 100.
	 */
	private static int shift(int scroll, int max, int size) {
		// Max 0 means no scroll and no division by zero. Content no taller than the viewport gives
		// no shift. Max 300, size 100 and scroll 300 give 300 * 200 / 300 = 200, so the content's
		// far edge at 300 - 200 = 100 meets the viewport's far edge.
		return max == 0 ? 0 : scroll * Math.max(0, max - size) / max;
	}

	@Override
	public int getContainerOffsetX(IElement ele) {
		// Every child moves by the same shift; the stored offset stays unscrolled.
		return super.getContainerOffsetX(ele) - shift(this.xScroll, this.xScrollMax, this.getSizeX());
	}

	@Override
	public int getContainerOffsetY(IElement ele) {
		return super.getContainerOffsetY(ele) - shift(this.yScroll, this.yScrollMax, this.getSizeY());
	}

	@Override
	public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
		// Clips to the viewport so shifted children are cut at its edges; the end call must always
		// follow the start call.
		GuiUtils.guiScissorStart(this.getActualX(), this.getActualY(), this.getSizeX(), this.getSizeY());
		super.renderBg(graphics, mouseX, mouseY, partialTicks);
		GuiUtils.guiScissorEnd();
	}

	@Override
	public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {
		GuiUtils.guiScissorStart(this.getActualX(), this.getActualY(), this.getSizeX(), this.getSizeY());
		super.renderFg(graphics, mouseX, mouseY);
		GuiUtils.guiScissorEnd();
	}

	/**
	 * Children hidden outside the viewport show no tooltip.
	 */
	@Override
	public void drawTooltips(GuiGraphics graphics, double mouseX, double mouseY) {
		// Only a pointer inside the viewport gets tooltips; outside it no child draws one.
		if (this.withinBounds((int) mouseX, (int) mouseY)) {
			super.drawTooltips(graphics, mouseX, mouseY);
		}
	}

}
