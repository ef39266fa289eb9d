/*
 * Menu button tied to one page, whose type bound requires it to be both an info tablet page and an
 * IMenuIndexedPage, the interface that supplies a title, color and icons.
 */
package com.evvevik.vlib.core.infotablet.client.page;

import com.evvevik.vlib.core.ui.client.screen.element.box.SizableBGElement;
import com.evvevik.vlib.core.ui.client.screen.element.button.ContainerButtonElement;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;

public class InfoTabletIndexButton<TYPE extends AbstractInfoTabletPage & IMenuIndexedPage> extends ContainerButtonElement {
    private TYPE page;
    //TODO
    //  Guide name -> title
    //  Icons -> options (ItemStacks)
    //  Color -> themeColor
    //  Description (first section?) -> Can contain any text

    public InfoTabletIndexButton(String id, int xSize, int ySize, TYPE page) {
        super(id, xSize, ySize);
        this.page = page;
    }

    @Override
    public void addElements() {
        // Passes four background elements, all built from the same enabled main-button asset,
        // followed by an offset of 0,0.
        this.addElementEach(
                new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA),
                new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA),
                new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA),
                new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA),
                0,
                0
        );

    }
}
