/*
 * Base for clickable GUI buttons: it holds size, tooltip lines and enabled/selected flags, and
 * leaves the actual drawing to subclasses. Each frame, renderBg and renderFg pick one
 * EnumElementState and pass it to the two abstract draw hooks; disabled beats selected, and
 * selected beats hover. Focus changes set the selected flag. A click counts as handled only while
 * the button is enabled and the pointer is over its box, and every other input event is declined.
 * Tooltips are kept as a QuickTooltips list and are built into lines only when drawn.
 */
package com.evvevik.vlib.core.ui.client.screen.element.button;

import com.evvevik.vlib.core.ui.client.screen.element.VLElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDrawTooltip;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementFocusable;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementInput;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementThemeListener;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;
import com.evvevik.vlib.core.util.tooltip.QuickTooltips;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public abstract class ButtonElement extends VLElement implements IElementDraw, IElementDrawTooltip, IElementInput, IElementFocusable, IElementThemeListener {
    /**
     * Appended to by addToolTip, swapped for a new list by setToolTipList, and built again on
     * every tooltip draw.
     */
    protected QuickTooltips.List tooltips;
    protected List<String> tooltipsConverted;
    protected int xSize;
    protected int ySize;
    /**
     * Set true in the constructor and never cleared here, but drawTooltips skips all work when it
     * is false.
     */
    protected boolean drawToolTip;
    protected boolean enabled;
    /**
     * Mirrors focus through onFocusChanged and takes priority over hover when the draw state is
     * chosen.
     */
    protected boolean selected;
    protected Screen screen;

    public ButtonElement(String id, int xSize, int ySize){
        super(id);
        this.tooltips = new QuickTooltips.List();
        this.drawToolTip = true;
        this.enabled = true;
        this.selected = false;
        this.xSize = xSize;
        this.ySize = ySize;
    }

    @Override
    public int getSizeX() {
        return xSize;
    }

    @Override
    public int getSizeY() {
        return ySize;
    }

    //Mandatory implementation

    @Override
    public void load(CompoundTag nbt) {
        //nothing by default
    }

    /**
     * Nothing is persisted; the given tag is returned unchanged so callers can keep writing into
     * it.
     */
    @Override
    public CompoundTag save(CompoundTag nbt) {
        return nbt;
    }

    //Event handlers

    @Override
    public boolean emouseClicked(double mouseX, double mouseY, int mouseButton) {
        // A disabled button never consumes a click, so the event stays free for other elements.
        if (!isEnabled()) {
            return false;
        }
        // Buttons drawn outside their container use only the plain box test, and the others go
        // through withinBoxAndGui. Example: at actual position (10, 10) with size 20x12, a click
        // at (25, 15) is inside and a click at (31, 15) is not.
        if (livesOutsideContainer()) {
            return GuiUtils.withinBox((int) mouseX, (int) mouseY, getActualX(), getActualY(), getSizeX(), getSizeY());
        }
        return withinBoxAndGui((int) mouseX, (int) mouseY, getActualX(), getActualY(), this.getSizeX(), this.getSizeY());
    }

    @Override
    public boolean emouseReleased(double mouseX, double mouseY, int mouseButton) {
        return false;
    }

    @Override
    public boolean emouseDragged(double mouseX, double mouseY, int mouseButton, double mouseXScroll, double mouseYScroll) {
        return false;
    }

    @Override
    public boolean emouseScrolled(double mouseX, double mouseY, double scrolled) {
        return false;
    }

    @Override
    public boolean ekeyPressed(int key, int scanCode, int modifiers) {
        return false;
    }

    @Override
    public boolean ekeyReleased(int key, int scanCode, int modifiers) {
        return false;
    }

    @Override
    public boolean echarTyped(char ch, int modifiers) {
        return false;
    }

    /**
     * Focus is the only source of the selected state, so losing focus returns the button to hover
     * or enabled drawing.
     */
    @Override
    public void onFocusChanged(boolean focused) {
        selected = focused;
    }

    @Override
    public boolean canCurrentlyFocus() {
        return true;
    }

    //Auxiliary methods

    public void setEnabled(boolean opt) {
        this.enabled = opt;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Adds a line to the tool tip.
     **/
    public void addToolTip(Component tooltip) {
        this.tooltips.add(tooltip);
    }

    /**
     * Replaces any lines added earlier rather than appending to them.
     */
    public void setToolTipList(List<Component> toolTips) {
        this.tooltips = new QuickTooltips.List(toolTips);
    }

    @Override
    public void drawTooltips(GuiGraphics graphics, double mouseX, double mouseY) {
        if (!drawToolTip) {
            return;
        }
        this.getContainer().getGui();
        // The tooltip position is made relative to the screen's GUI origin: with the mouse at
        // (150, 90) and the GUI at (100, 40), it is drawn at (50, 50).
        GuiUtils.withinEither(this::livesOutsideContainer, mouseX, mouseY, this, () ->
                GuiUtils.drawTooltipsList(getContainer(), graphics, (int) mouseX - this.getContainer().getScreen().getGuiX(), (int) mouseY - this.getContainer().getScreen().getGuiY(), tooltips.build()));
    }

    @Override
    public void renderBg(GuiGraphics graphics, double mx, double my, float partialTicks) {
        // Disabled wins over everything, then selected, then the hover check that
        // GuiUtils.withinEitherElse runs with livesOutsideContainer and the pointer. If that check
        // fails, the ENABLED look is used.
        if (enabled){
            if(selected){
                drawButtonStateBackground(graphics, EnumElementState.SELECTED, mx, my, partialTicks);
            } else GuiUtils.withinEitherElse(this::livesOutsideContainer, mx, my, this, () ->
                    drawButtonStateBackground(graphics, EnumElementState.HOVER, mx, my, partialTicks), () ->
                    drawButtonStateBackground(graphics, EnumElementState.ENABLED, mx, my, partialTicks));
        } else drawButtonStateBackground(graphics, EnumElementState.DISABLED, mx, my, partialTicks);
    }

    @Override
    public void renderFg(GuiGraphics graphics, double mx, double my) {
        // Uses the same state order as renderBg, so background and foreground agree on one state
        // in each frame.
        if (enabled){
            if(selected){
                drawButtonStateForeground(graphics, EnumElementState.SELECTED, mx, my);
            } else GuiUtils.withinEitherElse(this::livesOutsideContainer, mx, my, this, () ->
                    drawButtonStateForeground(graphics, EnumElementState.HOVER, mx, my),  () ->
                    drawButtonStateForeground(graphics, EnumElementState.ENABLED, mx, my));
        } else drawButtonStateForeground(graphics, EnumElementState.DISABLED, mx, my);
    }

    /**
     * Subclasses draw one state's background here, and each renderBg call invokes it exactly once.
     */
    protected abstract void drawButtonStateBackground(GuiGraphics graphics, EnumElementState state, double mx, double my, float partialTicks);

    protected abstract void drawButtonStateForeground(GuiGraphics graphics, EnumElementState state, double mx, double my);
}
