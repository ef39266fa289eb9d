package com.evvevik.vlib.core.ui.client.screen.element.text;

import com.evvevik.vlib.core.ui.client.screen.element.base.ElementColor;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.Theme;

import net.minecraft.client.gui.GuiGraphics;

public class TextBoxElement extends AbstractTextBoxElement {
    
    protected ElementColor bgColor;
    protected ElementColor borderColor;
    
    public TextBoxElement(final String id, final int width, final int height,
            final String defaultText, final AssetID enabledText, final AssetID disabledText,
            final AssetID bgColor, final AssetID borderColor) {
        super(id, width, height, defaultText, enabledText, disabledText);
        this.bgColor = new ElementColor(this, bgColor);
        this.borderColor = new ElementColor(this, borderColor);
    }
    
    /**
     * The own colors are updated before the superclass handles the rest of the theme change.
     */
    @Override
    public void onThemeChanged (Theme current) {
        this.bgColor.onThemeChanged(current);
        this.borderColor.onThemeChanged(current);
        
        super.onThemeChanged(current);
    }
    
    /**
     * The border is drawn one pixel larger on every side, and then the background color fills the
     * inner rectangle on top of it. With width 100 and height 20, the border spans 102x22 and
     * the background color covers the inner 100x20, leaving a one-pixel border frame.
     */
    @Override
    protected void renderBackground (final GuiGraphics graphics, int mx, int my, float pt) {
        // Draw border
        graphics.m_280509_(
                this.getActualX() - 1, this.getActualY() - 1,
                this.getActualX() + this.width + 1, this.getActualY() + this.height + 1,
                this.borderColor.getColor().getRGBA());
        
        // Draw background
        graphics.m_280509_(
                this.getActualX(), this.getActualY(),
                this.getActualX() + this.width, this.getActualY() + this.height,
                this.bgColor.getColor().getRGBA());
    }
}
