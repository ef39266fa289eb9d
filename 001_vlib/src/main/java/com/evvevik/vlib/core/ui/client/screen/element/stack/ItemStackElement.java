/*
 * Draws one 16×16 item stack and shows its tooltip when the cursor is over it. The stack comes
 * from a Provider that is asked again on every render and tooltip pass, so a supplier can change
 * what is shown without rebuilding the element. The plain-stack constructor wraps the is field in
 * such a supplier. Drawing happens in renderBg between enabling and disabling standard item
 * lighting, and load and save keep no state.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Render a single item stack
 */
public class ItemStackElement extends VLElement implements IElementDraw, IElementDrawTooltip {
    protected ItemStack is;
    protected Provider<ItemStack> stack;
    protected boolean drawToolTip = true;
    protected boolean renderStackSize = false;

    protected Font textRenderer;

    public ItemStackElement(String id, ItemStack stack) {
        super(id);
        this.is = stack;
        // The lambda reads the field, not the constructor argument, so assigning a new stack to is
        // later changes what is drawn and what the tooltip shows.
        this.stack = () -> is;
        this.textRenderer = Minecraft.getInstance().font;
    }

    public ItemStackElement(String id, Provider<ItemStack> stack) {
        super(id);
        // This path leaves is null; only the given provider is consulted.
        this.stack = stack;
        this.textRenderer = Minecraft.getInstance().font;
    }

    public ItemStackElement setRenderStackSize(boolean opt){
        renderStackSize = opt;
        return this;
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
    public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
        // Item lighting is switched on only around the item draw calls and is switched off again
        // before the method returns.
        GuiUtils.enableStandardItemLighting();
        graphics.renderItem(stack.request(), getActualX(), getActualY());
        if(renderStackSize){
            // The count is passed as explicit text, so it is drawn as given, for example "1" for a
            // single item.
            graphics.renderItemDecorations(textRenderer, stack.request(), getActualX(), getActualY(), ""+stack.request().getCount());
        }
        GuiUtils.disableStandardItemLighting();
    }

    @Override
    public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {

    }

    @Override
    public void drawTooltips(GuiGraphics graphics, double mouseX, double mouseY) {
        if(!drawToolTip) return;

        boolean dtt = false;

        // The callback runs only when withinEither accepts the cursor for this element, with
        // livesOutsideContainer passed in to choose the test. The mouse position is then made
        // relative to the screen's GUI origin: mouseX 150 with guiX 100 gives 50.
        GuiUtils.withinEither(this::livesOutsideContainer, mouseX, mouseY, this, ()->{

            boolean advancedItemTooltips = IElementDrawTooltip.advancedTooltipsEnabled();
            // Uses the advanced tooltip flag when the player has advanced tooltips enabled, and
            // the normal flag otherwise.
            TooltipFlag.Default d = advancedItemTooltips ? TooltipFlag.Default.ADVANCED : TooltipFlag.Default.NORMAL;

            GuiUtils.drawTooltipsList(getContainer(), graphics,
                    (int)mouseX - getContainer().getScreen().getGuiX(),
                    (int)mouseY - getContainer().getScreen().getGuiY(),
                    stack.request().getTooltipLines(Item.TooltipContext.of(Minecraft.getInstance().level),
                            Minecraft.getInstance().player,
                            d));
        });
    }
}
