/*
 * Draws one line of text at the element's position, shifted by the configured alignment, in a
 * colour resolved through the theme. The colour lives in an ElementColor that is given either a
 * theme asset id or a fixed colour, and onThemeChanged passes each new theme on to it. Size is
 * measured from the current text with the game font on every call, so text changed through setText
 * also changes the reported width. Alignment defaults to left and top.
 */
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
 * Displays a single line of text.  Uses the vanilla rendering method.
 */
public class LabelElement extends VLElement implements IElementDraw, IElementThemeListener {
    protected Component text;
    protected Font textRenderer;
    protected ElementColor color;
    /**
     * The horizontal alignment turns the measured text width into an x offset that is added to the
     * element's x. The vertical alignment does the same with the line height.
     */
    protected HAlignment hAlignment;
    protected VAlignment vAlignment;
    protected boolean enableShadow = false;

    public LabelElement(String id, Component text, AssetID color) {
        super(id);
        // setup sets the font and the left/top alignment defaults that both constructors share.
        setup();
        this.text = text;
        // Both constructors substitute "NA" for null text; setText keeps null, which getSizeX and
        // renderBg would dereference.
        if(text == null) this.text = Component.literal("NA");
        this.color = new ElementColor(this, color);
    }

    public LabelElement(String id, Component text, Color4 color) {
        super(id);
        setup();
        this.text = text;
        if(text == null) this.text = Component.literal("NA");
        this.color = new ElementColor(this, color);
    }

    private void setup(){
        this.hAlignment = HAlignment.LEFT;
        this.vAlignment = VAlignment.TOP;
        this.textRenderer = Minecraft.getInstance().font;
    }

    public LabelElement setText(Component text){
        this.text = text;
        return this;
    }

    public LabelElement setColor(AssetID colorID){
        // Passes the new id to the existing ElementColor instead of replacing it, so the same
        // object still receives the theme changes that onThemeChanged forwards.
        this.color.override(colorID);
        return this;
    }

    @Deprecated
    public LabelElement setColor(Color4 color){
        this.color.override(color);
        return this;
    }

    public LabelElement setVerticalAlignment(VAlignment va){
        this.vAlignment = va;
        return this;
    }

    public LabelElement setHorizontalAlignment(HAlignment ha){
        this.hAlignment = ha;
        return this;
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
        // Width in pixels of the text's plain string, measured on each call.
        return textRenderer.width(text.getString());
    }

    @Override
    public int getSizeY() {
        // Always one font line tall, whatever the text.
        return textRenderer.lineHeight;
    }

    @Override
    public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
        // Resets the render colour to opaque white before the string is drawn.
        RenderUtils.setColor(1f, 1f, 1f, 1f);
        int tsw = textRenderer.width(text.getString());
        int tsh = textRenderer.lineHeight;
        // Offsets are computed from the measured width and the font line height, so alignment is
        // relative to the element's own position.
        int xOffset = hAlignment.getOffset(tsw);
        int yOffset = vAlignment.getOffset(tsh);
        // The two branches differ only in the shadow flag passed to drawString.
        if(enableShadow){
            graphics.drawString(textRenderer, text, getActualX() + xOffset, getActualY() + yOffset, color.getColor().getRGBA(), true);
        } else {
            graphics.drawString(textRenderer, text, getActualX() + xOffset, getActualY() + yOffset, color.getColor().getRGBA(), false);
        }
    }

    @Override
    public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {

    }
}
