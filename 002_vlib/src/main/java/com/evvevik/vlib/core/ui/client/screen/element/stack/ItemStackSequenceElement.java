/*
 * Shows a list of item stacks one at a time and cycles through them. update() counts calls and
 * moves to the next stack every ticksPerItem calls, going back to the first stack after the last.
 * Every constructor leaves the list with at least one entry, using an empty stack when nothing is
 * given. Rendering and tooltips read only currentItem, which update() keeps in step with
 * currentIndex. The element keeps no NBT state.
 */
package com.evvevik.vlib.core.ui.client.screen.element.stack;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.ui.client.screen.element.VLElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDrawTooltip;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementUpdate;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;

import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;

/**
 * ItemStackSequenceElement - Displays a sequence of item stacks.
 */
public class ItemStackSequenceElement extends VLElement implements IElementDraw, IElementDrawTooltip, IElementUpdate {
    
    /**
     * Each ItemLike becomes a new ItemStack made with the single-argument constructor, in the
     * collection's iteration order.
     */
    public static ItemStackSequenceElement from(final String id, final Collection<ItemLike> items) {
        List<ItemStack> stacks = Lists.newArrayList();
        items.forEach((iItemProvider)->stacks.add(new ItemStack(iItemProvider)));
        return new ItemStackSequenceElement(id, stacks);
    }
    
    
    /**
     * Counts update() calls since the last change of stack.
     */
    protected int ticks = 0;
    protected int ticksPerItem = 20;
    
    /**
     * Starts as the empty stack; constructors replace it with the first given stack.
     */
    protected ItemStack currentItem = ItemStack.f_41583_;
    protected int currentIndex = 0;
    /**
     * Holds at least one entry after construction.
     */
    protected List<ItemStack> stacks;
    
    protected boolean drawToolTip = true;
    protected boolean renderStackSize = false;
    
    protected Font textRenderer = Minecraft.m_91087_().f_91062_;
    
    /**
     * Guava's newArrayList copies the collection, so later changes the caller makes to it are not
     * seen here.
     */
    public ItemStackSequenceElement (final String id, final Collection<ItemStack> stacks) {
        super(id);
        // A null or empty collection gives a one-entry list holding the empty stack, and
        // currentItem stays empty.
        if (stacks == null || stacks.isEmpty()) {
            this.stacks = Lists.newArrayList(ItemStack.f_41583_);
        } else {
            this.stacks = Lists.newArrayList(stacks);
            // The first stack shows at once, not after the first interval.
            this.currentItem = this.stacks.get(0);
        }
    }
    
    public ItemStackSequenceElement (final String id, final ItemStack stack) {
        super(id);
        if (stack != null) {
            this.stacks = Lists.newArrayList(stack);
            this.currentItem = stack;
        } else {
            this.stacks = Lists.newArrayList(ItemStack.f_41583_);
        }
    }
    
    public ItemStackSequenceElement (final String id) {
        super(id);
        this.stacks = Lists.newArrayList(ItemStack.f_41583_);
    }
    
    public void setDrawToolTip(boolean opt) {
        this.drawToolTip = opt;
    }
    
    /**
     * Any value of 1 or less makes every update() call advance, because ticks reaches the limit
     * right after the increment.
     */
    public ItemStackSequenceElement setTicksPerItem(int t) {
        this.ticksPerItem = t;
        return this;
    }
    
    @Override
    public void renderBg(final GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
        GuiUtils.enableStandardItemLighting();
        
        // Draws the cached currentItem; the list is not read during rendering.
        graphics.m_280480_(this.currentItem, this.getActualX(), this.getActualY());
        if (this.renderStackSize) graphics.m_280302_(this.textRenderer, this.currentItem, this.getActualX(), this.getActualY(), "" + this.currentItem.m_41613_());
        
        GuiUtils.disableStandardItemLighting();
    }

    @Override
    public void renderFg(final GuiGraphics graphics, double mouseX, double mouseY) {
        // No-op
    }

    @Override
    public void drawTooltips(final GuiGraphics graphics, double mouseX, double mouseY) {
        if (!this.drawToolTip) return;
        
        // The hit box is the element's position with its fixed 16x16 size.
        if (this.withinBoxAndGui(mouseX, mouseY, this.getActualX(), this.getActualY(), this.getSizeX(), this.getSizeY())) {
            // Reads the advanced-tooltips option directly from the client options.
            boolean advancedItemTooltips = Minecraft.m_91087_().f_91066_.f_92125_;
            TooltipFlag.Default d = advancedItemTooltips ? TooltipFlag.Default.f_256730_ : TooltipFlag.Default.f_256752_;
            
            // Mouse coordinates are made relative to the screen's GUI origin, the same as in
            // ItemStackElement.
            GuiUtils.drawTooltipsList(this.getContainer(), graphics,
                    (int) mouseX - this.getContainer().getScreen().getGuiX(),
                    (int) mouseY - this.getContainer().getScreen().getGuiY(),
                    this.currentItem.m_41651_(Minecraft.m_91087_().f_91074_, (TooltipFlag) d));
        }
    }
    
    @Override
    public void load(final CompoundTag nbt) {
    }

    @Override
    public CompoundTag save(final CompoundTag nbt) {
        return nbt;
    }
    
    @Override
    public int getSizeX() {
        // TODO: Calculate maximum size of all item stacks?
        return 16;
    }
    
    @Override
    public int getSizeY() {
        // TODO: Calculate maximum size of all item stacks?
        return 16;
    }

    @Override
    public void update() {
        // With ticksPerItem 20 and three stacks, the index becomes 1 after 20 calls and 2 after
        // 40, and goes back to 0 after 60.
        this.ticks++;
        if (this.ticks >= this.ticksPerItem) {
            this.ticks = 0;
            this.currentIndex++;
            // For a one-entry list, the index goes from 1 back to 0, and the same stack is picked
            // again.
            if (this.currentIndex >= this.stacks.size()) this.currentIndex = 0;
            this.currentItem = this.stacks.get(this.currentIndex);
            
            // A null entry in the list is shown as the empty stack; the list itself still holds
            // the null.
            if (this.currentItem == null) this.currentItem = ItemStack.f_41583_;
        }
    }
}
