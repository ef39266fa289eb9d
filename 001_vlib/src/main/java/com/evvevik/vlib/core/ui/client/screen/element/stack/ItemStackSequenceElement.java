/*
 * Cycles through a list of item stacks, drawing the current one in a 16×16 cell and showing its
 * tooltip on hover. update acts as the clock: each call counts a tick, and after ticksPerItem
 * calls the index moves to the next stack, wrapping back to the first. renderBg and drawTooltips
 * only read currentItem, so what is shown changes only when update runs. Every constructor leaves
 * at least one entry in the list, an empty stack when nothing usable is given, so the wrapped
 * index always points at an element.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;

/**
 * A dynamic item stack element that will display a cycle of particular item
 * stacks from a list.
 */
public class ItemStackSequenceElement extends VLElement implements IElementDraw, IElementDrawTooltip, IElementUpdate {

    /**
     * Builds one stack per item-like entry, each with the default count of one, in the
     * collection's iteration order.
     */
    public static ItemStackSequenceElement from(String id, Collection<ItemLike> items){
        List<ItemStack> stacks = Lists.newArrayList();
        items.forEach(iItemProvider -> {
            stacks.add(new ItemStack(iItemProvider));
        });
        return new ItemStackSequenceElement(id, stacks);
    }

    protected List<ItemStack> stacks;
    /**
     * Counts update calls since the last switch and is reset to 0 on each switch.
     */
    protected int ticks = 0;
    protected int ticksPerItem = 20;

    protected ItemStack currentItem = ItemStack.EMPTY;
    /**
     * Index into stacks of the stack held in currentItem; update keeps it below stacks.size() by
     * wrapping.
     */
    protected int currentIndex = 0;

    protected boolean drawToolTip = true;
    protected boolean renderStackSize = false;

    protected Font textRenderer = Minecraft.getInstance().font;

    public ItemStackSequenceElement(String id, Collection<ItemStack> stacks) {
        super(id);
        if(stacks != null && !stacks.isEmpty()){
            // The collection is copied, so later changes to the caller's collection do not alter
            // the cycle.
            this.stacks = Lists.newArrayList(stacks);
            this.currentItem = this.stacks.get(0);
        } else {
            // With no stacks, the list holds one empty stack and currentItem stays EMPTY, so
            // nothing visible is drawn.
            this.stacks = Lists.newArrayList(new ItemStack[]{ItemStack.EMPTY});
        }

    }

    public ItemStackSequenceElement(String id, ItemStack stack) {
        super(id);
        if(stack != null){
            this.stacks = Lists.newArrayList(new ItemStack[]{ stack });
            this.currentItem = stack;
        } else {
            this.stacks = Lists.newArrayList(new ItemStack[]{ ItemStack.EMPTY });
        }
    }

    public ItemStackSequenceElement(String id) {
        super(id);
        this.stacks = Lists.newArrayList(new ItemStack[]{ ItemStack.EMPTY });
    }

    public void setDrawToolTip(boolean opt){
        this.drawToolTip = opt;
    }

    public ItemStackSequenceElement setTicksPerItem(int t){
        this.ticksPerItem = t;
        return this;
    }

    @Override
    public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
        GuiUtils.enableStandardItemLighting();
        graphics.renderItem(currentItem, getActualX(), getActualY());
        if(renderStackSize){
            graphics.renderItemDecorations(textRenderer, currentItem, getActualX(), getActualY(), ""+currentItem.getCount());
        }
        GuiUtils.disableStandardItemLighting();
    }

    @Override
    public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {

    }

    @Override
    public void drawTooltips(GuiGraphics graphics, double mouseX, double mouseY) {
        if(!drawToolTip) return;

        // The hit test uses the fixed 16×16 size at the element's on-screen position.
        if(withinBoxAndGui(mouseX, mouseY, getActualX(), getActualY(), getSizeX(), getSizeY())){
            boolean advancedItemTooltips = Minecraft.getInstance().options.advancedItemTooltips;
            TooltipFlag.Default d = advancedItemTooltips ? TooltipFlag.Default.ADVANCED : TooltipFlag.Default.NORMAL;
            // The tooltip is built from whichever stack is current on this frame, so it follows
            // the cycle while the cursor stays over the element.
            GuiUtils.drawTooltipsList(getContainer(), graphics,
                    (int)mouseX - getContainer().getScreen().getGuiX(),
                    (int)mouseY - getContainer().getScreen().getGuiY(),
                    currentItem.getTooltipLines(Item.TooltipContext.of(Minecraft.getInstance().level),
                            Minecraft.getInstance().player,
                            d));
        }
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
        return 16;
    }

    @Override
    public int getSizeY() {
        return 16;
    }

    @Override
    public void update() {
        ticks++;

        // With the default of 20, the switch happens on every 20th call: ticks runs 1 to 20, then
        // resets. A ticksPerItem of 0 or 1 switches on every call.
        if(ticks >= ticksPerItem){
            ticks = 0;
            currentIndex ++;
            // Wrap-around: with 3 stacks the index runs 0, 1, 2, 0, and so on. A single-entry list
            // stays at 0.
            if(currentIndex >= stacks.size()){
                currentIndex = 0;
            }
            currentItem = stacks.get(currentIndex);
            // A null entry in the list is shown as an empty stack, so currentItem is never null.
            if(currentItem == null){
                currentItem = ItemStack.EMPTY;
            }
        }
    }
}
