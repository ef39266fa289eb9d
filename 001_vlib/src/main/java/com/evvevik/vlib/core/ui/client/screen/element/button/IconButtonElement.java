/*
 * Button that shows an icon over a themed button box, with a separate icon, colour and box for
 * each state. The constructor creates the four icon images up front. addElements then creates the
 * four backgrounds and places backgrounds and icons into the matching state containers. The
 * backgrounds exist only after addElements runs, so setBG depends on initContainer having been
 * called first.
 */
package com.evvevik.vlib.core.ui.client.screen.element.button;

import com.evvevik.vlib.core.ui.client.screen.element.box.SizableBGElement;
import com.evvevik.vlib.core.ui.client.screen.element.image.MaxScaledImageElement;
import com.evvevik.vlib.core.ui.client.screen.util.format.HAlignment;
import com.evvevik.vlib.core.ui.client.screen.util.format.VAlignment;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.annotations.Nullable;

public class IconButtonElement extends ContainerButtonElement {
    protected SizableBGElement ebg;
    protected MaxScaledImageElement ei;
    protected SizableBGElement dbg;
    protected MaxScaledImageElement di;
    protected SizableBGElement hbg;
    protected MaxScaledImageElement hi;
    protected SizableBGElement sbg;
    protected MaxScaledImageElement si;

    public IconButtonElement(String id, int xSize, int ySize, AssetID enabledIcon, AssetID disabledIcon, AssetID hoverIcon, AssetID selectedIcon) {
        super(id, xSize, ySize);
        // Icons get half the button's size on each axis using integer division, so a 40x20 button
        // gives 20x10 icons.
        int ix = xSize / 2;
        int iy = ySize / 2;
        ei = new MaxScaledImageElement("ic", enabledIcon, ix, iy);
        di = new MaxScaledImageElement("ic", disabledIcon, ix, iy);
        hi = new MaxScaledImageElement("ic", hoverIcon, ix, iy);
        si = new MaxScaledImageElement("ic", selectedIcon, ix, iy);
    }

    public IconButtonElement(String id, int xSize, int ySize, AssetID icon) {
        // Uses one icon for every state.
        this(id, xSize, ySize, icon, icon, icon, icon);
    }

    public IconButtonElement(String id, int xSize, int ySize, AssetID icon, AssetID enabledColor, AssetID disabledColor, AssetID hoverColor, AssetID selectedColor) {
        // The same icon is used everywhere, so the states differ only by the colour assets applied
        // to the images.
        this(id, xSize, ySize, icon, icon, icon, icon);
        ei.setColor(enabledColor);
        di.setColor(disabledColor);
        hi.setColor(hoverColor);
        si.setColor(selectedColor);
    }

    //Obligatory addElements() implementation

    @Override
    public void addElements() {
        // Recomputed from the current size: for a 40x20 button every icon is placed at (20, 10)
        // and then given centre alignment on both axes.
        int ix = xSize / 2;
        int iy = ySize / 2;
        VAlignment va = VAlignment.CENTER;
        HAlignment ha = HAlignment.CENTER;
        // Arguments follow addElementEach's order of enabled, disabled, hover, selected, and each
        // state gets its own background at (0, 0).
        addElementEach(ebg = new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA),
                dbg = new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_DIS),
                hbg = new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_HOV),
                sbg = new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_SEL), 0, 0);
        addElementEach(ei, di, hi, si, ix, iy);
        ei.setHorizontalAlignment(ha);
        ei.setVerticalAlignment(va);
        di.setHorizontalAlignment(ha);
        di.setVerticalAlignment(va);
        hi.setHorizontalAlignment(ha);
        hi.setVerticalAlignment(va);
        si.setHorizontalAlignment(ha);
        si.setVerticalAlignment(va);
    }

    //Auxiliary methods

    protected IconButtonElement setBG(@Nullable AssetID enabled, @Nullable AssetID disabled, @Nullable AssetID hover, @Nullable AssetID selected) {
        // A null argument leaves that state's current box untouched. Calling this before
        // addElements would reach backgrounds that are still null.
        if (enabled != null) {
            ebg.setBox(enabled);
        }
        if (disabled != null) {
            dbg.setBox(disabled);
        }
        if (hover != null) {
            hbg.setBox(hover);
        }
        if (selected != null) {
            sbg.setBox(selected);
        }
        return this;
    }

    /**
     * Unlike setBG, this recolours every state, and it returns this for chaining.
     */
    public IconButtonElement setColors(AssetID enabled, AssetID disabled, AssetID hover, AssetID selected) {
        ei.setColor(enabled);
        di.setColor(disabled);
        hi.setColor(hover);
        si.setColor(selected);

        return this;
    }
}
