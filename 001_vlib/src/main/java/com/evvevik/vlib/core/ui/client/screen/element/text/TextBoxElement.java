/*
 * Text box whose background is a solid fill framed by a one-pixel border, with both colours
 * resolved from the theme.
 */
package com.evvevik.vlib.core.ui.client.screen.element.text;

import com.evvevik.vlib.core.ui.client.screen.element.base.ElementColor;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.Theme;

import net.minecraft.client.gui.GuiGraphics;

/**
 * An AbstractTextBoxElement with a simple surrounding rectangle.
 */
public class TextBoxElement extends AbstractTextBoxElement {
    protected ElementColor bgColor;
    protected ElementColor borderColor;

    public TextBoxElement(String id, int width, int height, String defaultText, AssetID enabledText, AssetID disabledText, AssetID bgColor, AssetID borderColor) {
        super(id, width, height, defaultText, enabledText, disabledText);
        this.bgColor = new ElementColor(this, bgColor);
        this.borderColor = new ElementColor(this, borderColor);
    }

    @Override
    public void onThemeChanged(Theme current) {
        // The element's own colours are refreshed before the superclass handles the theme change.
        this.bgColor.onThemeChanged(current);
        this.borderColor.onThemeChanged(current);
        super.onThemeChanged(current);
    }

    /**
     * The border is filled first as a rectangle one pixel larger on each side; for an 80×12 box it
     * covers 82×14. The background then fills the inner 80×12 over it, leaving only a one-pixel
     * frame in the border colour, so the order of the two fills matters.
     */
    @Override
    protected void renderBackground(GuiGraphics graphics, int mx, int my, float pt) {
        //draw box border
        graphics.fill(getActualX() - 1, getActualY() - 1, getActualX() + this.width + 1, getActualY() + this.height + 1, borderColor.getColor().getRGBA());

        //background color
        graphics.fill(getActualX(), getActualY(), getActualX() + this.width, getActualY() + this.height, bgColor.getColor().getRGBA());
    }
}
