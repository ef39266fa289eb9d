package com.evvevik.vlib.core.ui.client.screen.element.sidemenu.sideconfig;

/**
 * Contract for elements that switch between normal view and side configuration mode.
 */
public interface ISidedConfigElement {
	/**
	 * called when the config menu is opened
	 */
	public void enableConfig();
	/**
	 * called if the menu is closed
	 */
	public void disableConfig();
	
}
