/*
 * Menu page that switches the given AbstractInfoTabletIndex to whichever page a clicked menu
 * button names.
 */
package com.evvevik.vlib.core.infotablet.client.page;

import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.util.GridAlignment;

import java.util.List;

public class InfoTabletIndexMenuPage extends AbstractInfoTabletPage {
    protected AbstractInfoTabletIndex index;
    private List<InfoTabletIndexButton> pageButtons;
    private GridAlignment grid;

    public InfoTabletIndexMenuPage(AbstractInfoTabletIndex index) {
        super("menu");
        this.index = index;
    }

    @Override
    public void addElements() {
    }

    @Override
    public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
        // The null check covers a page whose buttons list was never set. A button's raw ID must
        // equal its target page's ID, since setPage selects the page by that ID; the click still
        // goes on to the superclass either way.
        if(this.pageButtons != null && this.pageButtons.contains(element)) {
            this.index.setPage(element.getRawID());
        }

        super.mouseClickedResponse(element, mouseX, mouseY, mouseButton);
    }

}
