/*
 * Draws a themed background tile behind every slot of a container menu, choosing the tile by the
 * slot's type. The element's size comes from the spread of the slots' offsets plus one 18 px slot.
 * onThemeChanged must run before renderBg, because the four textures it draws are only looked up
 * there. Load and save keep no state.
 */
package com.evvevik.vlib.core.ui.client.screen.element.inventory;

import com.evvevik.vlib.core.ui.client.renderer.RenderUtils;
import com.evvevik.vlib.core.ui.client.screen.element.VLElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementContainer;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementThemeListener;
import com.evvevik.vlib.core.ui.client.screen.util.GuiTexture;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;
import com.evvevik.vlib.core.ui.container.InputSlot;
import com.evvevik.vlib.core.ui.container.ModifierSlot;
import com.evvevik.vlib.core.ui.container.OutputSlot;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.Theme;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class SlotsArrayElement extends VLElement implements IElementDraw, IElementThemeListener {

    /**
     * Asset IDs for the four slot kinds; the constructor points all four at the same asset, so
     * every slot draws alike unless these fields are reassigned before the theme is applied.
     */
    protected AssetID slot;
    protected AssetID slotInput;
    protected AssetID slotOutput;
    protected AssetID slotUpgrade;

    protected GuiTexture slotTex;
    protected GuiTexture slotInputTex;
    protected GuiTexture slotOutputTex;
    protected GuiTexture slotUpgradeTex;

    protected AbstractContainerMenu container;

    public SlotsArrayElement(String id, AbstractContainerMenu container, AssetID slot) {
        super(id);
        this.container = container;
        this.slot = slot;
        slotInput = slot;
        slotOutput = slot;
        slotUpgrade = slot;
    }

    @Override
    public void load(CompoundTag nbt) { }

    @Override
    public CompoundTag save(CompoundTag nbt) { return nbt; }

    @Override
    public int getSizeX() {
        // Tracks the smallest and largest f_40220_ over all slots; for example, values 8 and 152
        // give 152 - 8 + 18 = 162.
        int sx = Integer.MAX_VALUE;
        int lx = 0;

        for (Slot slot : container.f_38839_) {
            if (slot.f_40220_ < sx) sx = slot.f_40220_;
            if (slot.f_40220_ > lx) lx = slot.f_40220_;
        }

        // From the first slot's corner to the far edge of the last 18 px slot.
        return lx - sx + 18;
    }

    @Override
    public int getSizeY() {
        // Same min/max scan as getSizeX but on f_40221_; for example, 18 and 76 give 76 - 18 + 18
        // = 76.
        int sy = Integer.MAX_VALUE;
        int ly = 0;

        for (Slot slot : container.f_38839_) {
            if (slot.f_40221_ < sy) sy = slot.f_40221_;
            if (slot.f_40221_ > ly) ly = slot.f_40221_;
        }

        return ly - sy + 18;
    }

    @Override
    public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
        RenderUtils.setColor(1, 1, 1, 1);

        for (Slot s : container.f_38839_) {
            // The slot's offsets are added to the element's position and moved back one pixel on
            // each axis, so the tile sits one pixel up and left of that point.
            int x = getActualX() + s.f_40220_ - 1;
            int y = getActualY() + s.f_40221_ - 1;

            IElementContainer container = getContainer();

            // The checks run in this order, so a slot that is an instance of more than one of
            // these types gets the first matching texture; any other slot gets the plain one.
            if (s instanceof InputSlot)
                GuiUtils.renderTexture(graphics, slotInputTex, container, x, y);
            else if (s instanceof OutputSlot)
                GuiUtils.renderTexture(graphics, slotOutputTex, container, x, y);
            else if (s instanceof ModifierSlot)
                GuiUtils.renderTexture(graphics, slotUpgradeTex, container, x, y);
            else {
                GuiUtils.renderTexture(graphics, slotTex, container, x, y);
            }
        }
    }

    @Override
    public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) { }

    @Override
    public void onThemeChanged(Theme current) {
        // Resolves each asset ID against the new theme; these are the only assignments of the
        // texture fields, so until this runs they hold null.
        slotTex = current.getTexture(slot);
        slotInputTex = current.getTexture(slotInput);
        slotOutputTex = current.getTexture(slotOutput);
        slotUpgradeTex = current.getTexture(slotUpgrade);
    }
}
