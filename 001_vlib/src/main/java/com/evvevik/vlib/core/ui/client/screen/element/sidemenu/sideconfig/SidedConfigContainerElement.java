/*
 * Builds the side-configuration overlay for a container screen. It has a 12x12 toggle button at
 * buttonX/buttonY and an IndexElement whose page 0 shows a disabled icon. Page 1 shows an enabled
 * icon and, when the block entity is ISidedConfigurable and has an item config, a
 * SlotConfigArrayElement over the container's slots. Clicking the toggle switches the page and
 * calls enableConfig or disableConfig. Closing writes the slot array's config into a CompoundTag
 * and sends it to the server with the block position. A previous instance passed to the
 * constructor hands over its edited item config and reopens the menu if it was open.
 */
package com.evvevik.vlib.core.ui.client.screen.element.sidemenu.sideconfig;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.obj.container.config.ISidedConfigurable;
import com.evvevik.vlib.core.obj.container.config.ISidedConfigurable.ConfigType;
import com.evvevik.vlib.core.obj.container.config.SidedConfigPacket;
import com.evvevik.vlib.core.obj.container.config.SidedConfigWL;
import com.evvevik.vlib.core.ui.client.VLContainerScreen;
import com.evvevik.vlib.core.ui.client.screen.element.IndexElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.box.SizableBGElement;
import com.evvevik.vlib.core.ui.client.screen.element.button.ButtonElement;
import com.evvevik.vlib.core.ui.client.screen.element.button.ContainerButtonElement;
import com.evvevik.vlib.core.ui.client.screen.element.container.FixedContainerElement;
import com.evvevik.vlib.core.ui.client.screen.element.image.MaxScaledImageElement;
import com.evvevik.vlib.core.ui.client.screen.element.image.SequenceImageElement;
import com.evvevik.vlib.core.ui.container.VLContainer;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.client.LangUtil;
import com.evvevik.vlib.core.util.logic.lambda.Provider;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SidedConfigContainerElement extends FixedContainerElement implements ISidedConfigElement {

    protected VLContainerScreen screen;
    protected VLContainer container;
    protected BlockEntity tile;

    protected ButtonElement configure;
    protected SequenceImageElement configuring;
    protected IndexElement mode;
    /**
     * The providers ask the screen for its size on every request, so this element and both index
     * pages follow the screen's current size rather than a size captured at construction.
     */
    protected Provider<Integer> gx;
    protected Provider<Integer> gy;
    /**
     * The icons are drawn at buttonX + 2, buttonY + 2. An 8x8 icon inside the 12x12 button is
     * centred this way, since (12 - 8) / 2 = 2.
     */
    protected int buttonX, buttonY;
    //elements
    protected SlotConfigArrayElement invConfig;
    protected TankConfigArrayElement tankConfig;
    
    /**
     * This is the item config taken from the previous instance's slot array. When it is non-null
     * it is used in place of a fresh copy from the block entity, so edits made in the previous
     * instance are kept.
     */
    private final SidedConfigWL carriedConfig;
    /**
     * Read in addIndices to start on page 1 when the previous instance was open.
     */
    private final boolean reopen;
    
    public SidedConfigContainerElement(String id, VLContainerScreen screen, VLContainer container, BlockEntity tile, int buttonX, int buttonY, @Nullable SidedConfigContainerElement previous) {
        super(id, 0, 0);
        
        // Both checks are needed: previous may be null, and its invConfig stays null when no slot
        // array was ever created for it.
        carriedConfig = previous != null && previous.invConfig != null ? previous.invConfig.config : null;
        // isOpen reads previous.mode, so previous must already have had addElements run.
        reopen = previous != null && previous.isOpen();
        
        this.screen = screen;
        this.container = container;
        // The method references bind the current screen now, but getSizeX and getSizeY are only
        // evaluated later, when request is called.
        this.gx = this.screen::getSizeX;
        this.gy = this.screen::getSizeY;
        this.buttonX = buttonX;
        this.buttonY = buttonY;
        this.tile = tile;
        
    }

    @Override
    public boolean livesOutsideContainer() {
        return true;
    }
    
    @Override
    public void addElements() {
        // The four backgrounds are added in the order enabled, disabled, hovered, selected, all at
        // offset 0,0 inside the button.
        this.addElement(this.configure = new ContainerButtonElement("toggle", 12, 12) {

            @Override
            public void addElements() {
                this.addElementEach(
                        new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA),
                        new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_DIS),
                        new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_HOV),
                        new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_SEL), 0, 0);
                
            }

            @Override
            public boolean livesOutsideContainer() {
                return true;
            }
            
        }, this.buttonX, this.buttonY);
        this.configure.addToolTip(Component.literal(LangUtil.toLoc("label.valkyrielib.button.sideconfig")));
       

        // Page order matters: index 0 is "off" and index 1 is "on". mouseClickedResponse and
        // isOpen both test for these numbers.
        this.addElement(this.mode = new IndexElement("toggle_index") {
            
            @Override
            public void addIndices() {
                // This is a full-screen page that only draws the disabled icon over the toggle
                // button.
                this.addIndex(new FixedContainerElement("off", 0, 0) {
                    
                    @Override
                    public void addElements() {
                        this.addElement(new MaxScaledImageElement("off", StandardThemeAssets.TEX_VANILLA_SIDE_CONFIG_ICON_DIS, 8, 8), SidedConfigContainerElement.this.buttonX + 2, SidedConfigContainerElement.this.buttonY + 2);
                        
                    }
                    
                    @Override
                    public int getSizeX() {
                        return SidedConfigContainerElement.this.gx.request();
                    }
                    
                    @Override
                    public int getSizeY() {
                        return SidedConfigContainerElement.this.gy.request();
                    }
                });
                
                // This is a full-screen page with the enabled icon. Its slot array is the only
                // place invConfig is assigned.
                this.addIndex(new FixedContainerElement("on", 0, 0) {
                    
                    @Override
                    public void addElements() {
                        this.addElement(new MaxScaledImageElement("off", StandardThemeAssets.TEX_VANILLA_SIDE_CONFIG_ICON_ENA, 8, 8), SidedConfigContainerElement.this.buttonX + 2, SidedConfigContainerElement.this.buttonY + 2);
                        
                        if (SidedConfigContainerElement.this.tile instanceof ISidedConfigurable) {
                            ISidedConfigurable isc = (ISidedConfigurable) SidedConfigContainerElement.this.tile;
                            // Only the item config can come from the carried-over instance. The
                            // fluid and energy configs are always fresh copies from the block
                            // entity.
                            Optional<SidedConfigWL> inv = SidedConfigContainerElement.this.carriedConfig != null ? Optional.of(SidedConfigContainerElement.this.carriedConfig) : isc.getSidedConfigCopy(ConfigType.ITEM);
                            Optional<SidedConfigWL> fluid = isc.getSidedConfigCopy(ConfigType.FLUID);
                            Optional<SidedConfigWL> energy = isc.getSidedConfigCopy(ConfigType.ENERGY);
                                
                            if (inv.isPresent() ) {
                                // The array is sized like this outer element. Its cells position
                                // themselves at each slot's own x,y. Assigning invConfig here is
                                // what lets enableConfig, disableConfig and savePacketData reach
                                // it.
                                this.addElement(SidedConfigContainerElement.this.invConfig = new SlotConfigArrayElement("inv", inv.get(), SidedConfigContainerElement.this.container, SidedConfigContainerElement.this::getSizeX, SidedConfigContainerElement.this::getSizeY), -1, -1);
                            }
                            
                            if (fluid.isPresent()) {
                            }
                            
                            if (energy.isPresent()) {
                            }
                        }
                    }
                    
                    @Override
                    public int getSizeX() {
                        return SidedConfigContainerElement.this.gx.request();
                    }
                    
                    @Override
                    public int getSizeY() {
                        return SidedConfigContainerElement.this.gy.request();
                    }
                });
                
                // This restores the open page after the element is rebuilt. It sets only the
                // index; enableConfig is not called from here.
                if (SidedConfigContainerElement.this.reopen) this.setIndex(1);
            }
        }, 0, 0);
        
        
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
    public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
        
        // When opening, the page switches first so the slot array exists before enableConfig runs.
        // When closing, disableConfig runs while the "on" page is still selected, and only then
        // does the page return to 0.
        if (this.configure.equals(element)) {
            if (this.mode.getNumberIndex() == 0) {
                this.mode.setIndex(1);
                this.enableConfig();
            }
            else {
                this.disableConfig();
                this.mode.setIndex(0);
            }
        }
        
        // The parent handler runs for every click, including clicks on the toggle button.
        super.mouseClickedResponse(element, mouseX, mouseY, mouseButton);
    }
    
    /**
     * This is true only while page 1 ("on") is selected.
     */
    public boolean isOpen() { return this.mode.getNumberIndex() == 1; }
    
    @Override
    public void enableConfig() {
        // This delegates to the slot array, which blocks interaction with every container slot and
        // deactivates the toggleable ones.
        if (this.invConfig != null) {invConfig.enableConfig();}
    }
    
    public void updateConfig(ConfigType type, SidedConfigWL config) {
    }
    
    @Override
    public void disableConfig() {
        if (this.invConfig != null) {invConfig.disableConfig();}
        // The tag is created even when there is no slot array. In that case an empty tag is still
        // sent.
        CompoundTag nbt = new CompoundTag();
        
        if (this.invConfig != null) {invConfig.savePacketData(nbt);}
        if (this.tankConfig != null) {}
        
        // This sends a packet on every close. tile must be non-null because its block position is
        // read here.
        VLib.NETWORK_HANDLER.sendToServer(new SidedConfigPacket(this.tile.getBlockPos(), nbt));
    }
    
}
