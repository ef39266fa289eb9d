package com.evvevik.vlib.core.ui.client.screen.element.text;

import com.evvevik.vlib.core.ui.client.renderer.RenderUtils;
import com.evvevik.vlib.core.ui.client.screen.element.VLElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.ElementColor;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementThemeListener;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.Theme;
import com.evvevik.vlib.core.util.color.Color4;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class ParagraphElement extends VLElement implements IElementDraw, IElementThemeListener {
    
    /**
     * The font is taken from the client instance once for each element.
     */
    protected final Font font = Minecraft.m_91087_().f_91062_;
    
    protected final Component text;
    protected final int maxWidth;

    protected final ElementColor color;
    
    /**
     * Built in the constructor from the final text and maxWidth, so the stored lines never go
     * stale; new text needs a new element.
     */
    private final List<FormattedCharSequence> lines;
    private final int longestLine;
    
    public ParagraphElement(final String id, final Component text, final int maxWidth, final Color4 color) {
        super(id);
        
        this.text = text;
        this.maxWidth = maxWidth;
        this.color = new ElementColor(this, color);

        // Splits the text into lines no wider than maxWidth.
        this.lines = this.font.m_92923_(text, maxWidth);
        
        int longest = 0;
        for (FormattedCharSequence line : lines) longest = Math.max(longest, this.font.m_92724_(line));
        this.longestLine = longest;
    }
    
    /**
     * Starts with white, then overrides it with the theme asset, so the theme colour replaces
     * white.
     */
    public ParagraphElement(final String id, final Component text, final int maxWidth, final AssetID color) {
        this(id, text, maxWidth, Color4.WHITE);
        this.color.override(color);
    }
    
    @Override
    public void onThemeChanged(Theme current) {
        this.color.onThemeChanged(current);
    }
    
    @Override
    public void load(CompoundTag nbt) {
    }
    
    @Override
    public CompoundTag save(CompoundTag nbt) {
        return nbt;
    }
    
    @Override
    public int getSizeX() {
        return this.longestLine;
    }
    
    @Override
    public int getSizeY() {
        // Three lines give a height of 27.
        return this.lines.size() * 9; // 9 = font line height
    }
    
    @Override
    public void renderBg (final GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
        RenderUtils.setColor(1F, 1F, 1F, 1F); // Reset the renderer color to avoid taint
        
        int x = getActualX();
        int y = getActualY();
        // The colour is looked up once per frame and used for every line.
        int rgba = this.color.getColor().getRGBA();
        
        // If the font is bidirectional, render the whole text at once and let the standard renderer handle it
        if (this.font.m_92718_()) {
            // This branch passes maxWidth so the graphics context wraps the text itself; the
            // stored lines are not used here.
            graphics.m_280554_(this.font, this.text, x, y, this.maxWidth, rgba);
            return;
        }
        
        for (FormattedCharSequence line : this.lines) {
            // Each line is drawn without a shadow.
            graphics.m_280649_(this.font, line, x, y, rgba, false);
            y += 9; // font line height
        }
    }

    @Override
    public void renderFg (final GuiGraphics graphics, final double mouseX, final double mouseY) {
        // No-op
    }
}
