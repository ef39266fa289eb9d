package com.evvevik.vlib.core.ui.client.screen.element.base;

public interface IElementUpdate {

	/**
	 * Called once per client tick.
	 */
	void update();

}
