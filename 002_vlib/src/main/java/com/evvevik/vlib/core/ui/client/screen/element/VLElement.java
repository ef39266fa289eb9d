package com.evvevik.vlib.core.ui.client.screen.element;

import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementContainer;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;

/**
 * Common base of the gui elements: id, owner, absolute position and hit testing.
 */
public abstract class VLElement implements IElement {

	private final String id;
	private IElementContainer owner;

	public VLElement(String id) {
		this.id = id;
	}

	/**
	 * The raw ID behind the owner's ID, e.g. "main.list.button"; the raw ID alone before the
	 * element has an owner.
	 */
	@Override
	public String getID() {
		return this.owner != null ? this.owner.getID() + "." + this.getRawID() : this.getRawID();
	}

	@Override
	public String getRawID() {
		return this.id;
	}

	@Override
	public void setOwner(IElementContainer owner) {
		this.owner = owner;
	}

	@Override
	public IElementContainer getContainer() {
		return this.owner;
	}

	/**
	 * The owner's position plus the offset the owner gives this element.
	 */
	@Override
	public int getActualX() {
		// Only valid once the element has an owner; before setOwner the owner is null and this
		// throws.
		return this.owner.getActualX() + this.owner.getContainerOffsetX(this);
	}

	@Override
	public int getActualY() {
		return this.owner.getActualY() + this.owner.getContainerOffsetY(this);
	}

	/**
	 * Inside the box and inside the screen's gui panel.
	 */
	@Override
	public boolean withinBoxAndGui(double x, double y, double boxX, double boxY, double boxWidth, double boxHeight) {
		// Checks against the whole screen's panel, not the owner's bounds.
		return GuiUtils.withinBox(x, y, boxX, boxY, boxWidth, boxHeight)
				&& this.owner.getScreen().withinBounds((int) x, (int) y);
	}

	@Override
	public boolean withinBounds(int x, int y) {
		// Half open at the absolute position: an element 10 wide at x 20 covers x 20 to 29.
		return GuiUtils.withinBox(x, y, this.getActualX(), this.getActualY(), this.getSizeX(), this.getSizeY());
	}

	@Override
	public boolean livesOutsideContainer() {
		// By default the element gets no events outside its container's bounds.
		return false;
	}

}
