package com.evvevik.vlib.core.ui.client.screen.element.base;

import net.minecraft.nbt.CompoundTag;

/**
 * Minimal contract of a gui element: identity, owner, position and size, hit test and state.
 */
public interface IElement {

	/**
	 * The ID used for saving, unique within its container.
	 */
	String getID();

	/**
	 * The element's own ID, without its owner's prefix.
	 */
	String getRawID();

	/**
	 * FixedContainerElement.addElement sets this when the element is added.
	 */
	void setOwner(IElementContainer owner);

	IElementContainer getContainer();

	/**
	 * Absolute screen position of the top left corner.
	 */
	int getActualX();

	int getActualY();

	/**
	 * Width in pixels; with getActualX it bounds the hit test.
	 */
	int getSizeX();

	int getSizeY();

	/**
	 * Elements living outside their container still get mouse events outside its bounds.
	 */
	boolean livesOutsideContainer();

	boolean withinBoxAndGui(double x, double y, double boxX, double boxY, double boxWidth, double boxHeight);

	boolean withinBounds(int x, int y);

	/**
	 * Reads from the tag its container passes, under the keys save wrote there.
	 */
	void load(CompoundTag nbt);

	CompoundTag save(CompoundTag nbt);

}
