package com.evvevik.vlib.multiblock.ui.client.auto;

import com.evvevik.vlib.core.ui.client.screen.element.container.scroll.VScrollContainerElement;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.multiblock.obj.tile.impl.ControllerTile;

import java.util.List;

/**
 * Scrolling list of the controller's valid orientations, one ControllerDirButton row each.
 */
public class ControllerAutoDirList extends VScrollContainerElement {

	private static final int TAB_WIDTH = 8, SPACING = 2, ROW_HEIGHT = 48;

	protected ControllerTile tile;
	protected List<XYZOrientation> valid;

	public ControllerAutoDirList(int width, int height, ControllerTile tile, List<XYZOrientation> valid) {
		// The scroll tab runs in the 8 px right of the rows, 2 px apart from them.
		super("dirlist", width, height, TAB_WIDTH, 16, StandardThemeAssets.TEX_VANILLA_SCROLL_TAB_6X27_V_ENA,
				StandardThemeAssets.TEX_VANILLA_SCROLL_TAB_6X27_V_DIS, SPACING);
		this.tile = tile;
		this.valid = valid;
	}

	@Override
	public void addElementsInContainer() {
		// Rows get the width left after the tab and its gap. A list 120 wide gives 120 - 2 - 8 =
		// 110.
		int rowWidth = getSizeX() - SPACING - TAB_WIDTH;
		// Rows stack downward 48 px apart, so the third row (i = 2) starts at y = 96. An empty
		// list adds no rows.
		for(int i = 0; i < valid.size(); i++)
			addElement(new ControllerDirButton("dir_" + i, tile, valid.get(i), rowWidth), 0, i * ROW_HEIGHT);
	}
}
