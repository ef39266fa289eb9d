package com.evvevik.vlib.core.ui.client.screen.element.text;

import com.evvevik.vlib.core.ui.client.renderer.RenderUtils;
import com.evvevik.vlib.core.ui.client.screen.element.VLElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.ElementColor;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementThemeListener;
import com.evvevik.vlib.core.ui.client.screen.util.format.HAlignment;
import com.evvevik.vlib.core.ui.client.screen.util.format.VAlignment;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.Theme;
import com.evvevik.vlib.core.util.color.Color4;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

/**
 * Label - draws a text string on screen as an element.
 */
public class LabelElement extends VLElement implements IElementDraw, IElementThemeListener {
    
    protected Component text;
    protected Font textRenderer;
    
    protected ElementColor color;
    
    protected HAlignment hAlignment;
    protected VAlignment vAlignment;
    
    protected boolean enableShadow = false;
    
    /**
     * Create a new Label which will automatically respond to theme changes
     * @param id
     * @param text
     * @param color The AssetID of the color to load from the theme
     */
    public LabelElement (final String id, Component text, final AssetID color) {
        super(id);
        // setup() runs before the text and color are set so the font is ready for any size query
        // that follows.
        this.setup();
        this.text = text;
        // Both constructors replace a null text with a placeholder; setText keeps null, which
        // makes getSizeX and renderBg fail.
        if (text == null) this.text = Component.m_237113_("NA");
        this.color = new ElementColor(this, color);
    }
    
    /**
     * Create a static Label which will not respond to theme changes
     * @param id
     * @param text
     * @param color
     */
    public LabelElement (final String id, Component text, final Color4 color) {
        super(id);
        this.setup();
        this.text = text;
        if (text == null) this.text = Component.m_237113_("NA");
        this.color = new ElementColor(this, color);
    }
    
    private void setup () {
        this.hAlignment = HAlignment.LEFT;
        this.vAlignment = VAlignment.TOP;
        
        this.textRenderer = Minecraft.m_91087_().f_91062_;
    }
    
    //TODO: onResize should invalidate and re-run calcPos on align-required elements
    
    public LabelElement setText (Component text) {
        this.text = text;
        return this;
    }
    
    public LabelElement setColor (AssetID colorID) {
        this.color.override(colorID);
        return this;
    }
    
    @Deprecated
    public LabelElement setColor (Color4 color) {
        this.color.override(color);
        return this;
    }
    
    public LabelElement setVerticalAlignment (final VAlignment va) {
        this.vAlignment = va;
        return this;
    }
    
    public LabelElement setHorizontalAlignment (final HAlignment ha) {
        this.hAlignment = ha;
        return this;
    }
    
    @Override
    public void onThemeChanged(Theme current) {
        this.color.onThemeChanged(current);
    }
    
    @Override
    public void load (final CompoundTag nbt) {
        // No-op
    }
    
    @Override
    public CompoundTag save(final CompoundTag nbt) {
        return nbt; // Nothing to save
    }

    @Override
    public int getSizeX () {
        // The width is measured from the rendered font on every call, so changing the text changes
        // the reported size at once.
        return this.textRenderer.m_92895_(this.text.getString());
    }

    @Override
    public int getSizeY () {
        // Height is one line of text; text with line breaks is not measured as more lines.
        return 9; // font line height
    }
    
    @Override
    public void renderBg(final GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
        RenderUtils.setColor(1F, 1F, 1F, 1F); // Reset the renderer color to avoid taint
        
        int tsw = this.textRenderer.m_92895_(this.text.getString());
        int tsh = 9; // font line height
        
        // The offsets come from the alignment enums given the text's own width and height, so
        // alignment moves the text relative to the element's origin.
        int xOffset = hAlignment.getOffset(tsw);
        int yOffset = vAlignment.getOffset(tsh);
        
        if (this.enableShadow) {
            graphics.m_280614_(textRenderer, text, this.getActualX() + xOffset, this.getActualY() + yOffset, this.color.getColor().getRGBA(), true);
        } else {
            graphics.m_280614_(textRenderer, text, this.getActualX() + xOffset, this.getActualY() + yOffset, this.color.getColor().getRGBA(), false);
        }
    }

    @Override
    public void renderFg (final GuiGraphics graphics, final double mouseX, final double mouseY) {
        // No-op
    }
}
