/*
 * Keeps each child twice: a map from child to its fixed offset, read when the child asks for its
 * position, and a list in insertion order that update, both draw passes, tooltips, save and load
 * walk. The size is the one given at construction, though a subclass may compute its own instead.
 */
package com.evvevik.vlib.core.ui.client.screen.element.container;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementContainer;
import com.evvevik.vlib.core.ui.client.screen.element.container.base.BaseContainerElement;
import com.evvevik.vlib.core.ui.client.screen.element.container.base.ElementPosition;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;

/**
 * Container of a fixed size placing its children at explicit offsets.
 */
public abstract class FixedContainerElement extends BaseContainerElement {

	protected Map<IElement, ElementPosition> elements = Maps.newHashMap();
	protected List<IElement> elementList = Lists.newArrayList();

	/**
	 * Returned as is by getSizeX and getSizeY; nothing here measures children against it.
	 */
	protected int xSize;
	protected int ySize;

	public FixedContainerElement(String id, int xSize, int ySize) {
		super(id);
		this.xSize = xSize;
		this.ySize = ySize;
	}

	/**
	 * Null elements are skipped. A container added after this one was initialised is initialised
	 * at once.
	 */
	public void addElement(IElement ele, int x, int y) {
		if (ele != null) {
			this.elements.put(ele, new ElementPosition(x, y));
			this.elementList.add(ele);
			// The owner is set before initContainer runs, so a child container already has this
			// container while it initialises.
			ele.setOwner(this);
			if (this.isInitialised() && ele instanceof IElementContainer) {
				((IElementContainer) ele).initContainer();
			}
		}
	}

	@Override
	protected List<IElement> getElementList() {
		return this.elementList;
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
	public int getContainerOffsetX(IElement ele) {
		ElementPosition pos = this.elements.get(ele);
		// A child never added here gets offset 0, sitting at this container's own corner.
		return pos != null ? pos.getX() : 0;
	}

	@Override
	public int getContainerOffsetY(IElement ele) {
		ElementPosition pos = this.elements.get(ele);
		return pos != null ? pos.getY() : 0;
	}

	/**
	 * The children keep their state in a sub-tag named by this container's ID.
	 */
	@Override
	public void load(CompoundTag nbt) {
		CompoundTag ct = nbt.m_128469_(this.getID());
		// Every child reads from the same sub-tag, so their own IDs must differ to keep their
		// state apart.
		for (IElement ele : this.elementList) {
			ele.load(ct);
		}
	}

	@Override
	public CompoundTag save(CompoundTag nbt) {
		// A fresh tag each save, stored even when no child writes anything.
		CompoundTag ct = new CompoundTag();
		for (IElement ele : this.elementList) {
			ele.save(ct);
		}
		nbt.m_128365_(this.getID(), ct);
		return nbt;
	}

	@Override
	public void update() {
		GuiUtils.updateAll(this.elementList);
	}

	@Override
	public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
		GuiUtils.drawBackground(graphics, mouseX, mouseY, partialTicks, this, this.elementList);
	}

	@Override
	public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {
		GuiUtils.drawForeground(graphics, mouseX, mouseY, this, this.elementList);
	}

	@Override
	public void drawTooltips(GuiGraphics graphics, double mouseX, double mouseY) {
		GuiUtils.drawTooltips(graphics, mouseX, mouseY, this, this.elementList);
	}

}
