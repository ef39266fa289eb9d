package com.evvevik.vlib.core.ui.client.screen;

import com.evvevik.vlib.core.ui.client.screen.element.base.IElementContainer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;

/**
 * The root of an element tree: the screen seen as an element container. It has no owner and
 * keeps no state of its own.
 */
public interface IVLScreen extends IElementContainer {

	int getGuiX();

	int getGuiY();

	int getGuiWidth();

	int getGuiHeight();

	Screen getAsScreen();

	/**
	 * The screen is the root, so any owner given to it is dropped.
	 */
	@Override
	default void setOwner(IElementContainer owner) {
	}

	@Override
	default IElementContainer getContainer() {
		// Null marks the root, where walks up the owner chain stop.
		return null;
	}

	@Override
	default boolean livesOutsideContainer() {
		return false;
	}

	@Override
	default boolean withinBounds(int x, int y) {
		// Half open like GuiUtils.withinBox: left and top edges inside, right and bottom outside.
		return x >= this.getActualX() && x < this.getActualX() + this.getSizeX()
				&& y >= this.getActualY() && y < this.getActualY() + this.getSizeY();
	}

	@Override
	default boolean withinBoxAndGui(double x, double y, double boxX, double boxY, double boxWidth, double boxHeight) {
		// The point must be in the box and in the screen's panel; the int cast truncates, so x 9.7
		// is tested as 9.
		return x >= boxX && x < boxX + boxWidth && y >= boxY && y < boxY + boxHeight
				&& this.withinBounds((int) x, (int) y);
	}

	/**
	 * The screen keeps nothing itself, so load reads nothing and save returns the tag unchanged.
	 */
	@Override
	default void load(CompoundTag nbt) {
	}

	@Override
	default CompoundTag save(CompoundTag nbt) {
		return nbt;
	}

}
