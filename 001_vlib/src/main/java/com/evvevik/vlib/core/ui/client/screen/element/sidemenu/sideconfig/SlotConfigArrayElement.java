/*
 * Places one SlotConfigElement over each container slot index from 0 to totalSlots - 1, all
 * sharing the same SidedConfigWL. It also switches the container's slots between normal use and
 * configuration. enableConfig blocks interaction on every index and deactivates toggleable slots,
 * and disableConfig reverses both steps. savePacketData writes the shared config under its own
 * name so the parent can send it.
 */
package com.evvevik.vlib.core.ui.client.screen.element.sidemenu.sideconfig;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.obj.container.config.SidedConfigWL;
import com.evvevik.vlib.core.ui.client.screen.element.container.FixedContainerElement;
import com.evvevik.vlib.core.ui.container.VLContainer;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.convenience.IToggleable;
import com.evvevik.vlib.core.util.logic.lambda.Provider;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.Slot;

public class SlotConfigArrayElement extends FixedContainerElement implements ISidedConfigElement {

    /**
     * Every cell receives this same object, so clicks in the cells edit it directly.
     * savePacketData later serializes those edits.
     */
    protected SidedConfigWL config;
    protected VLContainer cont;
    protected int totalSlots;
    protected List<Integer> allSlots = Lists.newArrayList();
    
    protected Provider<Integer> gx;
    protected Provider<Integer> gy;
    
    public SlotConfigArrayElement(String id, SidedConfigWL config, VLContainer cont, Provider<Integer> xSize, Provider<Integer> ySize) {
        super(id, 0, 0);
        this.config = config;
        this.cont = cont;
        this.gx = xSize;
        this.gy = ySize;
        // The slot count is read once here, so the cell grid and allSlots do not follow later
        // changes to the config.
        this.totalSlots = config.getTotalSlots();
        
        // allSlots holds every index; for example, 3 slots give [0, 1, 2]. The container must have
        // at least this many slots, since getSlot(i) is called for each index.
        for (int i = 0; i < this.totalSlots; i++) { this.allSlots.add(i); }
    }

    @Override
    public int getSizeX() {
        return this.gx.request();
    }
    
    @Override
    public int getSizeY() {
        return this.gy.request();
    }
    
    @Override
    public void addElements() {
        
        for (int i = 0; i < this.totalSlots; i++) {
            // The cell id is the index as text. Each 18x18 cell is placed at its slot's x,y so it
            // sits over that slot.
            this.addElement(new SlotConfigElement("" + i, this.config, i, StandardThemeAssets.TEX_VANILLA_SIDE_CONFIG_ENA, StandardThemeAssets.TEX_VANILLA_SIDE_CONFIG_DIS, StandardThemeAssets.TEX_VANILLA_SIDE_CONFIG_HOV), cont.getSlot(i).x, cont.getSlot(i).y);
        }
    }
    
    public void savePacketData(CompoundTag data) {
        // The entry is keyed by the config's name, so saving twice into the same tag replaces the
        // earlier entry.
        data.put(this.config.getName(), this.config.serializeNBT());
    }
    
    @Override
    public void renderBg(GuiGraphics matrixstack, double mouseX, double mouseY, float partialTicks) {
        super.renderBg(matrixstack, mouseX, mouseY, partialTicks);
    }
    
    @Override
    public void renderFg(GuiGraphics matrixstack, double mouseX, double mouseY) {
        super.renderFg(matrixstack, mouseX, mouseY);
    }
    
    @Override
    public void enableConfig() {
        
        // Interaction is blocked on the whole index list first, and then each slot that is
        // IToggleable is also switched off.
        this.cont.blockInteraction(this.allSlots);
        
        for (int i : this.allSlots) {
            Slot s = this.cont.getSlot(i);
            if (s instanceof IToggleable) ((IToggleable) s).setActive(false);
        }
    }

    @Override
    public void disableConfig() {
        // This clears every blocked slot in the container, not only the indices in allSlots, and
        // then reactivates each toggleable slot.
        this.cont.resetBlockedSlots();
        
        for (int i : this.allSlots) {
            Slot s = this.cont.getSlot(i);
            if (s instanceof IToggleable) ((IToggleable) s).setActive(true);
        }
    }
    
}
