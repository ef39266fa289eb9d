/*
 * Lets an element say whether it may take focus now and hear focus changes.
 */
package com.evvevik.vlib.core.ui.client.screen.element.base;

public interface IElementFocusable {

	void onFocusChanged(boolean focused);

	boolean canCurrentlyFocus();

}
