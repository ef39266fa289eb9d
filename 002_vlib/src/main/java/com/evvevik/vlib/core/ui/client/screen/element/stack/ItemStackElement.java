/*
 * Draws one item stack as a fixed 16x16 element, taking the stack either from a stored stack that
 * is wrapped in a provider or from a caller's provider that is asked again on every read. renderBg
 * turns item lighting on, draws the stack, can add count text, and then turns lighting off.
 * drawTooltips builds the stack's tooltip lines only when drawToolTip is set and the
 * GuiUtils.withinEither check passes. The mouse position is made relative to the screen's GUI
 * origin before it is drawn. The element keeps no NBT state.
 */
package com.evvevik.vlib.core.ui.client.screen.element.stack;

import com.evvevik.vlib.core.ui.client.screen.element.VLElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDrawTooltip;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;
import com.evvevik.vlib.core.util.logic.lambda.Provider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * ItemStackElement - draws an item stack on screen as an element.
 */
public class ItemStackElement extends VLElement implements IElementDraw, IElementDrawTooltip {
    
    /**
     * Only the stack constructor sets this; with the provider constructor it stays null.
     */
    protected ItemStack is;
    /**
     * Every draw and tooltip reads through this provider instead of reading the stack field.
     */
    protected Provider<ItemStack> stack;
    protected boolean drawToolTip = true;
    /**
     * Off by default; setRenderStackSize turns it on.
     */
    protected boolean renderStackSize = false;
    
    protected Font textRenderer;
    
    public ItemStackElement (final String id, final ItemStack stack) {
        super(id);
        this.is = stack;
        // The lambda reads the field on each call, so if `is` is given a new value later, the new
        // stack is drawn.
        this.stack = () -> this.is; // cache static stack      
        
        this.textRenderer = Minecraft.m_91087_().f_91062_;
    }
    
    public ItemStackElement (final String id, final Provider<ItemStack> stack) {
        super(id); // no caching - we want to always request the latest stack
        
        this.stack = stack;
        
        this.textRenderer = Minecraft.m_91087_().f_91062_;
    }
    
    /**
     * Returns this so calls can be chained after the constructor.
     */
    public ItemStackElement setRenderStackSize (final boolean opt) {
        this.renderStackSize = opt;
        return this;
    }
    
    @Override
    public void load (final CompoundTag nbt) {
        // No-op
    }

    @Override
    public CompoundTag save (final CompoundTag nbt) {
        return nbt; // Nothing to save
    }

    @Override
    public int getSizeX () {
        return 16; // Item stacks are always 16x16
    }

    @Override
    public int getSizeY () {
        return 16;
    }

    @Override
    public void renderBg (final GuiGraphics graphics, final double mouseX, final double mouseY, final float partialTicks) {
        // The enable and disable calls surround both draw calls, so the lighting state applies
        // only to this item.
        GuiUtils.enableStandardItemLighting();
        
        graphics.m_280480_(this.stack.request(), this.getActualX(), this.getActualY());
        // Together with the draw above, the provider is asked three times per frame; a live
        // provider may hand back a different stack each time.
        if (this.renderStackSize) graphics.m_280302_(this.textRenderer, this.stack.request(), this.getActualX(), this.getActualY(), "" + this.stack.request().m_41613_());
        
        GuiUtils.disableStandardItemLighting();
    }

    @Override
    public void renderFg (final GuiGraphics graphics, final double mouseX, final double mouseY) {
        // No-op
    }
    
    //=====| IElementDrawTooltip |===============================================
    
    @Override
    public void drawTooltips(final GuiGraphics graphics, final double mouseX, final double mouseY) {
        if (!this.drawToolTip) return;
        
        boolean dtt = false;
        
        // The tooltip callback is given to GuiUtils.withinEither with a livesOutsideContainer
        // supplier, the mouse position and this element; the test that decides whether the
        // callback runs is made there.
        GuiUtils.withinEither(()->{
            return this.livesOutsideContainer();
        }, mouseX, mouseY, this, ()->{
            boolean advancedItemTooltips = IElementDrawTooltip.advancedTooltipsEnabled();
            // The advanced-tooltips setting picks one of the two TooltipFlag.Default constants.
            TooltipFlag.Default d = advancedItemTooltips ? TooltipFlag.Default.f_256730_ : TooltipFlag.Default.f_256752_;
            
            // The mouse is cast to int and shifted by the GUI origin, so a mouse X of 150 with a
            // GUI X of 100 is passed as 50.
            GuiUtils.drawTooltipsList(this.getContainer(), graphics,
                    (int) mouseX - this.getContainer().getScreen().getGuiX(),
                    (int) mouseY - this.getContainer().getScreen().getGuiY(),
                    this.stack.request().m_41651_(
                            Minecraft.m_91087_().f_91074_, (TooltipFlag) d));
        });
    }
}
