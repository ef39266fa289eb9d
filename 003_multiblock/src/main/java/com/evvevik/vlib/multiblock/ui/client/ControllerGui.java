/*
 * Client screen for a multiblock controller, titled with the controller block's name when the
 * container holds a tile, otherwise with the given title. It adds a background before the base
 * screen's elements. After them it adds the centered title and a side-menu button that opens
 * ControllerAutoGui for the same tile.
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

public abstract class ControllerGui<TILE extends ControllerTile, CONT extends ControllerContainer<TILE>> extends VLTileScreen<TILE, CONT> {
    protected TILE tile;

    protected SideMenuButton auto;

    protected SizableBGElement background;
    protected LabelElement title;

    protected GridAlignment statusButtonBarGrid = new GridAlignment(12, 12, 0, 0, 1, Alignment.VERTICAL);

    protected MaxScaledImageElement assemblyStatus;

    public ControllerGui(CONT container, Inventory playerInventory, Component title) {
        // multiblockName is static because the title has to be worked out in the super call,
        // before the tile field is set.
        super(container, playerInventory, multiblockName(container, title));

        this.title = new LabelElement("title", this.getTitle(), StandardThemeAssets.COL_CONTAINER_TITLE_TEXT);
        this.title.setHorizontalAlignment(HAlignment.CENTER);
        this.tile = container.getTile();
    }

    private static Component multiblockName(ControllerContainer<?> container, Component title) {
        ControllerTile tile = container.getTile();
        // A container without a tile falls back to the title passed in.
        return tile == null ? title : tile.getMultiblockName();
    }

    @Override
    protected void addElementsInternalPre() {
        // The background is added before the base class adds its own elements.
        this.addElement(this.background = new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_CONTAINER), 0, 0);

        super.addElementsInternalPre();
    }

    @Override
    protected void addElementsInternalPost() {
        // Placed at half the image width, which together with the label's CENTER alignment centers
        // it horizontally, 2 down from the top.
        this.addElement(this.title, imageWidth / 2, 2);

        AssetID build = StandardThemeAssets.TEX_SYM_FLAT_48_CONSTRUCTION;

        AssetID col_e = StandardThemeAssets.COL_BUTTON_ICON_ENABLED;
        AssetID col_h = StandardThemeAssets.COL_BUTTON_ICON_HOVER;

        super.addElementsInternalPost();

        // The same construction icon serves all four button states; setColors is what tells
        // enabled apart from hovered.
        this.addElement(auto = new SideMenuButton("auto", 12, 12, build, build, build, build), this.getSideMenuX(), this.getSizeMenuY());
        auto.setColors(col_e, col_h, col_h, col_h);
        auto.setToolTipList(Collections.singletonList(Component.translatable("label.valkyrielib.autobuildbreak")));

        this.nextMenuButton();
    }

    @Override
    public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
        // Base handling runs first; the auto button then replaces the current screen with
        // ControllerAutoGui, given the tile and this screen.
        super.mouseClickedResponse(element, mouseX, mouseY, mouseButton);

        if (element == auto) {
            Minecraft.getInstance().setScreen(new ControllerAutoGui(this.tile, this));
        }
    }
}
