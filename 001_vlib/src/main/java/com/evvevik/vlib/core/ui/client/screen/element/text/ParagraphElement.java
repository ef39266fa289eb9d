/*
 * Wraps a fixed text to a maximum pixel width and draws it as stacked lines in a theme-aware
 * colour. The wrapping and the width of the longest line are computed once in the constructor.
 * getSizeX, getSizeY and renderBg all read those cached results, and because the text and width
 * are final, the results never go stale. For bidirectional fonts, rendering instead lets the game
 * wrap the text at draw time.
 */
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
    protected final Font font;
    protected final Component text;
    protected final int maxWidth;
    protected final ElementColor color;

    private final List<FormattedCharSequence> lines;
    private final int longestLine;

    public ParagraphElement(String id, Component text, int maxWidth, Color4 color) {
        super(id);
        this.font = Minecraft.getInstance().font;
        this.text = text;
        this.maxWidth = maxWidth;
        this.color = new ElementColor(this, color);
        // Splits the text into lines that are each no wider than maxWidth pixels.
        this.lines = font.split(text, maxWidth);
        int longest = 0;
        // Tracks the widest wrapped line, so the element reports its actual width, which can be
        // less than maxWidth.
        for(FormattedCharSequence line : lines)
            longest = Math.max(longest, font.width(line));
        this.longestLine = longest;
    }

    public ParagraphElement(String id, Component text, int maxWidth, AssetID color) {
        // Starts from white and then overrides it with the asset id, so the colour is resolved
        // from the theme.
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
        return longestLine;
    }

    @Override
    public int getSizeY() {
        // For example, three wrapped lines with a 9-pixel line height give 27.
        return lines.size() * font.lineHeight;
    }

    @Override
    public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
        RenderUtils.setColor(1f, 1f, 1f, 1f);

        int x = getActualX(),
            y = getActualY();

        int rgba = this.color.getColor().getRGBA();

        //For bidirectional text, let Minecraft handle the wrapping.
        if (font.isBidirectional())
        {
            // This path wraps with maxWidth at draw time and ignores the cached lines.
            graphics.drawWordWrap(font, text, x, y, maxWidth, rgba);
        }
        else {
            for (FormattedCharSequence line : lines) {
                graphics.drawString(font, line, x, y, rgba, false);
                // Each line is placed one font line height below the previous one, which matches
                // getSizeY.
                y += font.lineHeight;
            }
        }
    }

    @Override
    public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {

    }
}
