/*
 * Input hooks an element may override; each default returns false, so an element that overrides
 * none of them never consumes an event.
 */
package com.evvevik.vlib.core.ui.client.screen.element.base;

/**
 * Element input, each returns true when the event was consumed.
 */
public interface IElementInput {

	default boolean emouseClicked(double mouseX, double mouseY, int mouseButton) {
		return false;
	}

	default boolean emouseReleased(double mouseX, double mouseY, int mouseButton) {
		return false;
	}

	/**
	 * Takes both the drag's start and end mouse positions along with the held button.
	 */
	default boolean emouseDragged(double mouseXStart, double mouseYStart, int mouseButton, double mouseXEnd, double mouseYEnd) {
		return false;
	}

	default boolean emouseScrolled(double mouseX, double mouseY, double scrolled) {
		return false;
	}

	default boolean ekeyPressed(int key, int scanCode, int modifiers) {
		return false;
	}

	default boolean ekeyReleased(int key, int scanCode, int modifiers) {
		return false;
	}

	default boolean echarTyped(char ch, int modifiers) {
		return false;
	}

}
