package com.evvevik.vlib.core.ui.client.screen.element.container;

import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;

/**
 * Container whose size follows its children: it reaches to the farthest right and bottom edge of
 * any child.
 */
public abstract class DynamicContainerElement extends FixedContainerElement {

	public DynamicContainerElement(String id) {
		// The 0, 0 size given here is never read; the getters below work it out from the children.
		super(id, 0, 0);
	}

	@Override
	public int getSizeX() {
		int r = 0;
		for (IElement ele : this.elementList) {
			// An empty container is 0 wide; children at x 10 and 40 with widths 30 and 5 give
			// max(40, 45) = 45.
			r = Math.max(r, this.getContainerOffsetX(ele) + ele.getSizeX());
		}
		return r;
	}

	@Override
	public int getSizeY() {
		int r = 0;
		for (IElement ele : this.elementList) {
			r = Math.max(r, this.getContainerOffsetY(ele) + ele.getSizeY());
		}
		return r;
	}

}
