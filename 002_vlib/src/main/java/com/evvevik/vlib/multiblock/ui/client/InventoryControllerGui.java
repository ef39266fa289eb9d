/*
 * Gives inventory-backed controller screens the same auto build/break side button as
 * ControllerGui, for tiles that are controllers and also provide an inventory and a copy of it.
 * The superclass builds the inventory layout. This class only appends the button and, on click,
 * opens ControllerAutoGui with itself as the screen to return to.
 */
package com.evvevik.vlib.multiblock.ui.client;

import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;
import com.evvevik.vlib.core.obj.tileentity.base.IProvideInventoryCopy;
import com.evvevik.vlib.core.ui.client.VLTileInventoryScreen;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.sidemenu.SideMenuButton;
import com.evvevik.vlib.core.ui.container.VLTileInventoryContainer;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.multiblock.obj.tile.impl.ControllerTile;

import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class InventoryControllerGui<
	TILE extends ControllerTile & IVLInventory & IProvideInventoryCopy<IVLInventory>,
	CONT extends VLTileInventoryContainer<TILE>>
			extends VLTileInventoryScreen<TILE, CONT> {
	
	protected SideMenuButton auto;
	
	public InventoryControllerGui(CONT container, Inventory playerInventory, Component title) {
		super(container, playerInventory, title);
	}
	
	@Override
	protected void addElementsInternalPost() {		
		AssetID build = StandardThemeAssets.TEX_SYM_FLAT_48_CONSTRUCTION;
		
		AssetID col_e = StandardThemeAssets.COL_BUTTON_ICON_ENABLED;
		AssetID col_h = StandardThemeAssets.COL_BUTTON_ICON_HOVER;
		
		// super runs first, so the auto button's side menu position comes after anything the
		// superclass adds. nextMenuButton then follows the placement, as in ControllerGui.
		super.addElementsInternalPost();
		
		this.addElement(auto = new SideMenuButton("auto", 12, 12, build, build, build, build),
				getSideMenuX(), getSizeMenuY());
		auto.setColors(col_e, col_h, col_h, col_h);
		auto.setToolTipList(Collections.singletonList(Component.m_237115_("label.valkyrielib.autobuildbreak")));
		nextMenuButton();
		
	}
	
	@Override
	public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
		super.mouseClickedResponse(element, mouseX, mouseY, mouseButton);
		if(element == auto) {
			// tile comes from the superclass typed as TILE. The cast to ControllerTile always
			// holds because TILE is bounded by ControllerTile.
			Minecraft.m_91087_().m_91152_(new ControllerAutoGui((ControllerTile) tile, this));
		}
	}
}
