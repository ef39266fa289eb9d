package com.evvevik.vlib.core.ui.client.screen.element.container.base;

/**
 * The offset of an element in its container (also used as a size pair).
 */
public class ElementPosition {

	/**
	 * Immutable. When used as a size pair, x is the width and y the height.
	 */
	private final int x;
	private final int y;

	public ElementPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

}
