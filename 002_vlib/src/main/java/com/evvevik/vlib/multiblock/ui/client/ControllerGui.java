/*
 * Provides the base client screen for multiblock controllers. It lays down a background, a centred
 * title and an auto side menu button around whatever the superclass adds. The tile is read from
 * the container once, in the constructor. Clicking auto opens a ControllerAutoGui that keeps this
 * screen to return to.
 */
package com.evvevik.vlib.multiblock.ui.client;

import com.evvevik.vlib.core.ui.client.VLTileScreen;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.box.SizableBGElement;
import com.evvevik.vlib.core.ui.client.screen.element.image.MaxScaledImageElement;
import com.evvevik.vlib.core.ui.client.screen.element.sidemenu.SideMenuButton;
import com.evvevik.vlib.core.ui.client.screen.element.text.LabelElement;
import com.evvevik.vlib.core.ui.client.screen.util.GridAlignment;
import com.evvevik.vlib.core.ui.client.screen.util.format.Alignment;
import com.evvevik.vlib.core.ui.client.screen.util.format.HAlignment;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.multiblock.obj.tile.impl.ControllerTile;
import com.evvevik.vlib.multiblock.ui.container.ControllerContainer;

import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class ControllerGui<TILE extends ControllerTile, CONT extends ControllerContainer<TILE>>
		extends VLTileScreen<TILE, CONT> {
	
	protected TILE tile;
	
	protected SideMenuButton auto;
	protected SizableBGElement background;
	protected LabelElement title;
	
	protected GridAlignment statusButtonBarGrid = new GridAlignment(12, 12, 0, 0, 1, Alignment.VERTICAL);
	
	protected MaxScaledImageElement assemblyStatus;

	public ControllerGui(CONT container, Inventory playerInventory, Component title) {
		super(container, playerInventory, title);
		// Built here from the constructor's title but only added in addElementsInternalPost,
		// centred on half the screen width at y 2.
		this.title = new LabelElement("title", title, StandardThemeAssets.COL_CONTAINER_TITLE_TEXT);
		this.title.setHorizontalAlignment(HAlignment.CENTER);
		// Kept so that mouseClickedResponse can hand the controller to ControllerAutoGui.
		this.tile = (TILE) container.getTile();
	}
	
	@Override
	protected void addElementsInternalPre() {
		// The background is added before the superclass's pre elements, so it comes first in
		// element order.
		this.addElement(background = new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_CONTAINER), 0, 0);
		super.addElementsInternalPre();
	}
	
	@Override
	protected void addElementsInternalPost() {
		this.addElement(title, f_97726_ / 2, 2);
		
		AssetID build = StandardThemeAssets.TEX_SYM_FLAT_48_CONSTRUCTION;
		
		AssetID col_e = StandardThemeAssets.COL_BUTTON_ICON_ENABLED;
		AssetID col_h = StandardThemeAssets.COL_BUTTON_ICON_HOVER;
		
		// The superclass's post elements go in between the title and the auto button. This means
		// the auto button takes the side menu slot after any slots the superclass used.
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
			// Passes this screen as the back screen, so the auto screen's back button returns
			// here.
			Minecraft.m_91087_().m_91152_(new ControllerAutoGui(tile, this));
		}
	}
}
