/*
 * Text box whose background is a resizable box taken from the current theme by asset id. The box
 * is looked up only in onThemeChanged, so a theme must have been applied before renderBackground
 * runs.
 */
package com.evvevik.vlib.core.ui.client.screen.element.text;

import com.evvevik.vlib.core.ui.client.screen.util.GuiSizableBox;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.Theme;
import com.evvevik.vlib.core.util.color.Color4;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A TextBox with a sizable background
 */
public class SBTextBoxElement extends AbstractTextBoxElement {
    protected AssetID bgAsset;
    protected GuiSizableBox box;


    public SBTextBoxElement(String id, int width, int height, String defaultText, AssetID enabledText, AssetID disabledText, AssetID bgAsset) {
        super(id, width, height, defaultText, enabledText, disabledText);
        this.bgAsset = bgAsset;
    }

    @Override
    public void onThemeChanged(Theme current) {
        this.box = current.getSizableBox(bgAsset);
        super.onThemeChanged(current);
    }

    @Override
    protected void renderBackground(GuiGraphics graphics, int mx, int my, float pt) {
        // Drawn one pixel outside the text area on every side: a width of 80 gives an 82-pixel box
        // starting at x - 1.
        box.render(getContainer(), graphics, Color4.WHITE, getActualX() - 1, getActualY() - 1, this.width + 2, this.height + 2);
    }
}
