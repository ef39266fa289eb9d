/*
 * Holds the text and a cursor index, and edits the text only through change, which asks the
 * validator before storing anything. Cursor moves by arrow, Home and End leave the text as it is,
 * so they skip change. emouseClicked sets focus from a hit test guarded by canCurrentlyFocus, and
 * typing and key handling do nothing without focus. Rendering draws the subclass background first,
 * then the text in the enabled or disabled colour, then the cursor bar when focused.
 */
package com.evvevik.vlib.core.ui.client.screen.element.text;

import com.evvevik.vlib.core.ui.client.screen.element.VLElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.ElementColor;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementFocusable;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementInput;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementThemeListener;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.Theme;
import com.evvevik.vlib.core.util.logic.lambda.Action1a;
import com.evvevik.vlib.core.util.logic.lambda.Function1a;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * Editable single line text field. A click inside focuses it and a click elsewhere unfocuses
 * it; while focused it takes typed characters and the editing keys. Every change the validator
 * accepts is passed to the responder. Subclasses draw the background.
 */
public abstract class AbstractTextBoxElement extends VLElement implements IElementDraw, IElementInput, IElementFocusable, IElementThemeListener {

    protected int width;
    protected int height;

    protected String text;
    /**
     * Insertion point kept within 0 to text.length(): 0 is before the first character,
     * text.length() after the last.
     */
    protected int cursor;
    protected boolean focused = false;
    protected boolean enabled = true;

    protected ElementColor enabledTextColor;
    protected ElementColor disabledTextColor;

    protected Action1a<String> responder;
    /**
     * Must not be null, since change calls it on every edit; the default accepts everything.
     */
    protected Function1a<String, Boolean> validator = s -> true;

    public AbstractTextBoxElement(String id, int width, int height, String defaultText, AssetID enabledTextColor, AssetID disabledTextColor) {
        super(id);
        this.width = width;
        this.height = height;
        // A null default becomes the empty string so the substring and length calls never meet
        // null; the cursor starts at the end.
        this.text = defaultText == null ? "" : defaultText;
        this.cursor = this.text.length();
        this.enabledTextColor = new ElementColor(this, enabledTextColor);
        this.disabledTextColor = new ElementColor(this, disabledTextColor);
    }

    protected abstract void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks);

    /**
     * Sets the text without asking the validator or telling the responder.
     */
    public void setText(String text) {
        this.text = text == null ? "" : text;
        this.cursor = this.text.length();
    }

    public String getText() {
        return this.text;
    }

    public void setResponder(Action1a<String> responder) {
        this.responder = responder;
    }

    public void setValidator(Function1a<String, Boolean> validator) {
        this.validator = validator;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFocused() {
        return this.focused;
    }

    @Override
    public void onFocusChanged(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean canCurrentlyFocus() {
        return this.enabled;
    }

    /**
     * Takes the new text when the validator accepts it, and tells the responder.
     */
    private boolean change(String newText, int newCursor) {
        // On rejection the text, the cursor and the responder are all left untouched, yet the
        // calling key handler still reports the input as consumed.
        if (!this.validator.execute(newText)) {
            return false;
        }
        this.text = newText;
        this.cursor = newCursor;
        if (this.responder != null) {
            this.responder.execute(newText);
        }
        return true;
    }

    @Override
    public boolean emouseClicked(double mouseX, double mouseY, int mouseButton) {
        boolean inside = this.withinBoxAndGui(mouseX, mouseY, this.getActualX(), this.getActualY(), this.getSizeX(), this.getSizeY());
        // Focus changes only when the hit result differs from the current state; gaining focus
        // also needs canCurrentlyFocus, losing it never does. E.g. a disabled, focused box clicked
        // outside still loses focus.
        if (inside != this.focused && (!inside || this.canCurrentlyFocus())) {
            this.onFocusChanged(inside);
        }
        // A click outside is reported as not handled even when it removed focus.
        return inside;
    }

    @Override
    public boolean echarTyped(char ch, int modifiers) {
        // Control characters (below space, and delete) are not text.
        if (!this.focused || ch < ' ' || ch == 127) {
            return false;
        }
        // Inserts at the cursor and moves it past the new character, e.g. "ab" with cursor 1 and
        // 'x' gives "axb" with cursor 2.
        this.change(this.text.substring(0, this.cursor) + ch + this.text.substring(this.cursor), this.cursor + 1);
        return true;
    }

    @Override
    public boolean ekeyPressed(int key, int scanCode, int modifiers) {
        if (!this.focused) {
            return false;
        }
        switch (key) {
            case GLFW.GLFW_KEY_BACKSPACE:
                if (this.cursor > 0) {
                    // Removes the character before the cursor; at cursor 0 the key is consumed
                    // with no effect.
                    this.change(this.text.substring(0, this.cursor - 1) + this.text.substring(this.cursor), this.cursor - 1);
                }
                return true;
            case GLFW.GLFW_KEY_DELETE:
                if (this.cursor < this.text.length()) {
                    // Removes the character after the cursor, which stays put; at the end of the
                    // text the key is consumed with no effect.
                    this.change(this.text.substring(0, this.cursor) + this.text.substring(this.cursor + 1), this.cursor);
                }
                return true;
            case GLFW.GLFW_KEY_LEFT:
                // Cursor moves clamp to the text bounds and never reach the validator or
                // responder.
                this.cursor = Math.max(0, this.cursor - 1);
                return true;
            case GLFW.GLFW_KEY_RIGHT:
                this.cursor = Math.min(this.text.length(), this.cursor + 1);
                return true;
            case GLFW.GLFW_KEY_HOME:
                this.cursor = 0;
                return true;
            case GLFW.GLFW_KEY_END:
                this.cursor = this.text.length();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onThemeChanged(Theme current) {
        this.enabledTextColor.onThemeChanged(current);
        this.disabledTextColor.onThemeChanged(current);
    }

    @Override
    public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
        this.renderBackground(graphics, (int) mouseX, (int) mouseY, partialTicks);
        // The colour is picked on every frame, so a setEnabled call shows on the next draw.
        int color = (this.enabled ? this.enabledTextColor : this.disabledTextColor).getColor().getRGBA();
        int x = this.getActualX() + 4;
        // Text starts 4 pixels in; height 20 gives a top offset of (20 - 8) / 2 = 6, and integer
        // division rounds odd cases down, e.g. height 15 gives 3.
        int y = this.getActualY() + (this.height - 8) / 2;
        graphics.m_280614_(Minecraft.m_91087_().f_91062_, Component.m_237113_(this.text), x, y, color, false);
        if (this.focused) {
            // The cursor is a one pixel wide bar behind the text before it.
            int cx = x + Minecraft.m_91087_().f_91062_.m_92895_(this.text.substring(0, this.cursor));
            graphics.m_280509_(cx, y - 1, cx + 1, y + 9, color);
        }
    }

    @Override
    public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {
    }

    @Override
    public int getSizeX() {
        return this.width;
    }

    @Override
    public int getSizeY() {
        return this.height;
    }

    @Override
    public void load(CompoundTag nbt) {
    }

    @Override
    public CompoundTag save(CompoundTag nbt) {
        return nbt;
    }

}
