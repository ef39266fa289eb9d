package com.evvevik.vlib.core.ui.client.screen.element.base;

import com.evvevik.vlib.core.ui.client.screen.IVLScreen;
import com.evvevik.vlib.core.ui.theme.client.Theme;

/**
 * An element holding child elements: places them, passes theme, update and tooltips on and gets
 * the responses of children that consumed an input event.
 */
public interface IElementContainer extends IElement, IElementThemeListener, IElementUpdate, IElementDrawTooltip {

	/**
	 * The root screen of the tree this container sits in.
	 */
	IVLScreen getScreen();

	default IVLScreen getGui() {
		return this.getScreen();
	}

	Theme getTheme();

	/**
	 * (Re)builds the children.
	 */
	void initContainer();

	/**
	 * Offset of a child relative to this container's position.
	 */
	int getContainerOffsetX(IElement ele);

	/**
	 * A child's absolute Y is this container's Y plus this offset, as in VLElement.getActualY.
	 */
	int getContainerOffsetY(IElement ele);

	void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton);

	void mouseReleasedResponse(IElement element, double mouseX, double mouseY, int mouseButton);

	void mouseDraggedResponse(IElement element, double mouseXStart, double mouseYStart, int mouseButton, double mouseXEnd, double mouseYEnd);

	void mouseScrolledResponse(IElement element, double mouseX, double mouseY, double scrolled);

	void keyPressedResponse(IElement element, int key, int scanCode, int modifiers);

	void keyReleasedResponse(IElement element, int key, int scanCode, int modifiers);

	void charTypedResponse(IElement element, char ch, int modifiers);

}
