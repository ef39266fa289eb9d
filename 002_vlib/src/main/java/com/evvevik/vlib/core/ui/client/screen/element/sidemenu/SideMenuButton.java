package com.evvevik.vlib.core.ui.client.screen.element.sidemenu;

import com.evvevik.vlib.core.ui.client.screen.element.button.IconButtonElement;
import com.evvevik.vlib.core.ui.theme.client.AssetID;

/**
 * Icon button of the side menu column, which sits left of the gui panel, so it takes mouse
 * events outside the panel.
 */
public class SideMenuButton extends IconButtonElement {

	public SideMenuButton(String id, int xSize, int ySize, AssetID enabledIcon, AssetID disabledIcon, AssetID hoverIcon, AssetID selectedIcon) {
		super(id, xSize, ySize, enabledIcon, disabledIcon, hoverIcon, selectedIcon);
	}

	@Override
	public boolean livesOutsideContainer() {
		// Must stay true, since the button is placed left of the panel, outside the container's
		// area.
		return true;
	}

}
