/*
 * Shows the auto build/break screen opened from a controller screen, and keeps that screen as
 * backGui to return to. Depending on the test flag, addElements builds one of two layouts: a panel
 * holding a ControllerAutoDirList fed with the controller tile and its getValid() result, or four
 * icon buttons. Clicks arrive in mouseClickedResponse, which compares the clicked element by
 * identity against the stored buttons. The action buttons send a ControllerAutoPacket with the
 * tile's block position, an AutoMode and the fixed PXPYPZ orientation, and each matched button
 * then switches back to backGui.
 */
package com.evvevik.vlib.multiblock.ui.client;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.ui.client.VLContainerScreen;
import com.evvevik.vlib.core.ui.client.VLScreen;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.box.SizableBGElement;
import com.evvevik.vlib.core.ui.client.screen.element.box.SizablePanelElement;
import com.evvevik.vlib.core.ui.client.screen.element.button.IconButtonElement;
import com.evvevik.vlib.core.ui.client.screen.element.sidemenu.SideMenuButton;
import com.evvevik.vlib.core.ui.client.screen.element.text.LabelElement;
import com.evvevik.vlib.core.ui.client.screen.util.format.HAlignment;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.client.TextComponentUtil;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.multiblock.autoutil.AutoMode;
import com.evvevik.vlib.multiblock.obj.tile.impl.ControllerTile;
import com.evvevik.vlib.multiblock.ui.ControllerAutoPacket;
import com.evvevik.vlib.multiblock.ui.client.auto.ControllerAutoDirList;

import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ControllerAutoGui extends VLScreen {
	
	protected SideMenuButton back;
	protected ControllerTile controllerTile;
	protected IconButtonElement backButton, buildMultiblock, breakMultiblock, clearAndBuildMultiblock;
	/**
	 * Screen that opened this one; the back buttons and every action button switch to it after
	 * handling the click.
	 */
	protected VLContainerScreen backGui;
	
	/**
	 * Protected, so the controller screens in this package create it. The 176 by 166 size sets
	 * xSize, which addElements halves to centre the title at x 88.
	 */
	protected ControllerAutoGui(ControllerTile te, VLContainerScreen back) {
		super(Component.m_237115_("label.valkyrielib.autobuildbreak"));
		this.controllerTile = te;
		this.setSize(176, 166);		
		this.backGui = back;
	}
	
	@SuppressWarnings("deprecation")
	public boolean m_7043_() {
		return false;
	}
	
	@Override
	public void m_7379_() {
		// Closing this screen closes the local player's container instead of returning to backGui,
		// so leaving it ends the whole interaction.
		Minecraft.m_91087_().f_91074_.m_6915_();
	}
	
	@Override
	protected void addElementsPost() {
		AssetID id = StandardThemeAssets.TEX_SYM_FLAT_48_BACK;
		// The same back icon is passed for every state argument, so the button keeps one look
		// whatever state it is in.
		addElement(back = new SideMenuButton("back", 12, 12, id, id, id, id),
				getSideMenuX(), getSizeMenuY());
		back.addToolTip(TextComponentUtil.createTranslated("label.valkyrielib.button.back"));
		// Called after placing the button and before super.addElementsPost(), the same side-menu
		// pattern the controller screens use.
		nextMenuButton();
		super.addElementsPost();
	}
	
	@Override
	protected void addElements() {
		// test picks the layout: true adds the scrolled direction list, false adds the four icon
		// buttons.
		boolean test = true;
		
		AssetID colE = StandardThemeAssets.COL_BUTTON_ICON_ENABLED;
		AssetID colH = StandardThemeAssets.COL_BUTTON_ICON_HOVER;
		// This local back shadows the back field, so in this method back means the icon asset, not
		// the side menu button.
		AssetID back = StandardThemeAssets.TEX_SYM_FLAT_48_BACK;
		AssetID blde = StandardThemeAssets.TEX_SYM_FLAT_48_HAMMER;
		AssetID brke = StandardThemeAssets.TEX_SYM_FLAT_48_WRENCH;
		AssetID cabe = StandardThemeAssets.TEX_SYM_FLAT_48_CONSTRUCTION;
		
		addElement(new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_CONTAINER), 0, 0);
		addElement(new LabelElement("title", this.f_96539_, Color4.BLACK).setHorizontalAlignment(HAlignment.CENTER), this.xSize/2, 4);
		if(!test) {
			// Each button is 16 wide with a 4 pixel gap, which gives x positions 8, 28, 48 and 68
			// in one row at y 16.
			addElement(backButton = new IconButtonElement("back", 16, 16, back, back, back, back),
					8, 16);
			backButton.setToolTipList(Collections.singletonList(Component.m_237115_("label.valkyrielib.button.back")));
			backButton.setColors(colE, colH, colH, colH);
			
			
			addElement(breakMultiblock = new IconButtonElement("break", 16, 16, brke, brke, brke, brke),
					28, 16);
			breakMultiblock.setToolTipList(Collections.singletonList(Component.m_237115_("label.valkyrielib.button.break_multiblock")));
			breakMultiblock.setColors(colE, colH, colH, colH);
			
			addElement(buildMultiblock = new IconButtonElement("build", 16, 16, blde, blde, blde, blde),
					48, 16);
			buildMultiblock.setToolTipList(Collections.singletonList(Component.m_237115_("label.valkyrielib.button.build_multiblock")));
			buildMultiblock.setColors(colE, colH, colH, colH);
			
			addElement(clearAndBuildMultiblock = new IconButtonElement("candb", 16, 16, cabe, cabe, cabe, cabe),
					68, 16);
			clearAndBuildMultiblock.setToolTipList(Collections.singletonList(Component.m_237115_("label.valkyrielib.button.clear_and_build_multiblock")));
			clearAndBuildMultiblock.setColors(colE, colH, colH, colH);
		} else {
			// The list panel spans x 4 to 162 and the scrollbar panel x 162 to 172, both 146 tall
			// from y 16. The list itself sits one pixel inside the panel, at (5, 17).
			addElement(new SizablePanelElement("sb_bg", StandardThemeAssets.GSB_VANILLA_CREATIVE_TEXTFIELD, 158, 146), 4, 16);
			addElement(new SizablePanelElement("sbar_bg", StandardThemeAssets.GSB_VANILLA_CREATIVE_TEXTFIELD, 10, 146), 162, 16);
			addElement(new ControllerAutoDirList(166, 144, controllerTile, controllerTile.getValid()), 5, 17);
		}
	}
	
	@Override
	public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
		// The superclass handles the click first, and the identity checks below only add screen
		// switching and packets.
		super.mouseClickedResponse(element, mouseX, mouseY, mouseButton);
		if(element == back) {
			Minecraft.m_91087_().m_91152_(backGui);
		} else if(element == backButton) {
			Minecraft.m_91087_().m_91152_(backGui);
		} else if(element == buildMultiblock) {
			// The build button requests AutoMode.PREVIEW for the controller's block position. All
			// three action packets use the PXPYPZ orientation.
			VLib.NETWORK_HANDLER.sendToServer(new ControllerAutoPacket(controllerTile.m_58899_(), AutoMode.PREVIEW, XYZOrientation.PXPYPZ));
			Minecraft.m_91087_().m_91152_(backGui);
		} else if(element == breakMultiblock) {
			VLib.NETWORK_HANDLER.sendToServer(new ControllerAutoPacket(controllerTile.m_58899_(), AutoMode.BREAK, XYZOrientation.PXPYPZ));
			Minecraft.m_91087_().m_91152_(backGui);
		} else if(element == clearAndBuildMultiblock) {
			VLib.NETWORK_HANDLER.sendToServer(new ControllerAutoPacket(controllerTile.m_58899_(), AutoMode.BREAK_AND_BUILD, XYZOrientation.PXPYPZ));
			Minecraft.m_91087_().m_91152_(backGui);
		}
	}
	
}
