/*
 * Draws an 18x18 cell of up to six 6x6 toggle buttons, one per relative direction, showing whether
 * that direction is enabled for this slot in the shared config. The buttons sit on a three-column
 * grid in a cross shape. A direction listed in config.getDisabledDirections gets no button, and
 * its field stays null; update and mouseClickedResponse both check for that. Each update sets
 * every button's image index from the config. A click writes the clicked button's index back to
 * the config as an enable or disable of that direction.
 */
package com.evvevik.vlib.core.ui.client.screen.element.sidemenu.sideconfig;

import com.evvevik.vlib.core.obj.container.config.SidedConfigWL;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.button.SequenceButton;
import com.evvevik.vlib.core.ui.client.screen.element.container.FixedContainerElement;
import com.evvevik.vlib.core.ui.client.screen.element.image.ImageElement;
import com.evvevik.vlib.core.ui.client.screen.util.GridAlignment;
import com.evvevik.vlib.core.ui.client.screen.util.format.Alignment;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.StyleUtil;
import com.evvevik.vlib.core.util.client.LangUtil;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.math.RelativeDirection;

import java.util.List;

import net.minecraft.network.chat.Component;

public class SlotConfigElement extends FixedContainerElement {

    protected AssetID slotDisabled, slotEnabled;
    protected AssetID selection;
    /**
     * Each of these is null when its direction is disabled in the config.
     */
    protected SequenceButton back, top, left, front, right, bottom;

    
    protected final int slot;
    protected SidedConfigWL config;
    
    
    public SlotConfigElement(String id, SidedConfigWL config, int slot, AssetID slotEnabled, AssetID slotDisabled, AssetID selection) {
        super(id, 18, 18);
        this.slot = slot;
        this.config = config;
        this.slotEnabled = slotEnabled;
        this.slotDisabled = slotDisabled;
        this.selection = selection;
        
    }
    
    
    /**
     * Index 0 shows the enabled texture and index 1 shows the disabled one, matching
     * getImageIndex. Hover and focus both overlay the selection texture.
     */
    private SequenceButton createButton(String name, RelativeDirection rd) {      
        return new SequenceButton(name, 6, 6, 6, 6, this.slotEnabled, this.slotDisabled) {

            @Override
            public void addElements() {
                this.addElementHover(new ImageElement("img", SlotConfigElement.this.selection, StandardThemeAssets.COL_DEFAULT_IMAGE_COLOR), 0, 0);
                this.addElementFocused(new ImageElement("img", SlotConfigElement.this.selection, StandardThemeAssets.COL_DEFAULT_IMAGE_COLOR), 0, 0);
            }
            
            @Override
            public void initContainer() {
                super.initContainer();
                // The button takes its starting index from the config as soon as it is
                // initialised, so its first frame already shows the stored state.
                this.setIndex(getImageIndex(rd));
            }
        };
    }
    /**
     * An enabled direction gives index 0, and a disabled one gives index 1.
     */
    private int getImageIndex(RelativeDirection rd) { return this.config.isEnabled(this.slot, rd) ? 0 : 1; }
    
    @Override
    public void addElements() {
        List<RelativeDirection> disabledDirections = this.config.getDisabledDirections();
        // This is a grid of 6x6 cells, three per row, laid out horizontally. Back goes in column 0
        // and top in column 1 of row 0. Left, front and right fill row 1. Bottom goes in column 1
        // of row 2.
        GridAlignment grid = new GridAlignment(6, 6, 0, 0, 3, Alignment.HORIZONTAL);
        
        if (!disabledDirections.contains(RelativeDirection.BACKWARD)) {
            this.addElement(this.back = createButton("back", RelativeDirection.BACKWARD), grid.getXOffset(0), grid.getYOffset(0));
            // Each tooltip uses a localized key and is styled dark green.
            this.back.addToolTip(Component.literal(LangUtil.toLoc("label.valkyrielib.button.back")).setStyle(StyleUtil.create(Color4.DARK_GREEN)));
        }
        if (!disabledDirections.contains(RelativeDirection.UP)) {
            this.addElement(this.top = createButton("top", RelativeDirection.UP), grid.getXOffset(1), grid.getYOffset(0));
            this.top.addToolTip(Component.literal(LangUtil.toLoc("label.valkyrielib.button.top")).setStyle(StyleUtil.create(Color4.DARK_GREEN)));
        }
        if (!disabledDirections.contains(RelativeDirection.LEFT)) {
            this.addElement(this.left = createButton("left", RelativeDirection.LEFT), grid.getXOffset(0), grid.getYOffset(1));
            this.left.addToolTip(Component.literal(LangUtil.toLoc("label.valkyrielib.button.left")).setStyle(StyleUtil.create(Color4.DARK_GREEN)));
        }
        if (!disabledDirections.contains(RelativeDirection.FORWARD)) {
            this.addElement(this.front = createButton("front", RelativeDirection.FORWARD), grid.getXOffset(1), grid.getYOffset(1));
            this.front.addToolTip(Component.literal(LangUtil.toLoc("label.valkyrielib.button.front")).setStyle(StyleUtil.create(Color4.DARK_GREEN)));
        }
        if(!disabledDirections.contains(RelativeDirection.RIGHT)) {
            this.addElement(this.right = createButton("right", RelativeDirection.RIGHT), grid.getXOffset(2), grid.getYOffset(1));
            this.right.addToolTip(Component.literal(LangUtil.toLoc("label.valkyrielib.button.right")).setStyle(StyleUtil.create(Color4.DARK_GREEN)));
        }
        if (!disabledDirections.contains(RelativeDirection.DOWN)) {
            this.addElement(this.bottom = createButton("bottom", RelativeDirection.DOWN), grid.getXOffset(1), grid.getYOffset(2));
            this.bottom.addToolTip(Component.literal(LangUtil.toLoc("label.valkyrielib.button.bottom")).setStyle(StyleUtil.create(Color4.DARK_GREEN)));
        }
    }
    
    
    @Override
    public void update() {
        // Refreshes images every frame, since the config may be shared by many cells; its dirty state is still cleared.
        this.config.cleanIfDirty();
        // This uses the same enabled-to-index mapping as getImageIndex. The indices are set before
        // super.update runs.
        if (this.back != null) this.back.setIndex(this.config.isEnabled(this.slot, RelativeDirection.BACKWARD) ? 0 : 1);
        if (this.top != null) this.top.setIndex(this.config.isEnabled(this.slot, RelativeDirection.UP) ? 0 : 1);
        if (this.left != null) this.left.setIndex(this.config.isEnabled(this.slot, RelativeDirection.LEFT) ? 0 : 1);
        if (this.front != null) this.front.setIndex(this.config.isEnabled(this.slot, RelativeDirection.FORWARD) ? 0 : 1);
        if (this.right != null) this.right.setIndex(this.config.isEnabled(this.slot, RelativeDirection.RIGHT) ? 0 : 1);
        if (this.bottom != null) this.bottom.setIndex(this.config.isEnabled(this.slot, RelativeDirection.DOWN) ? 0 : 1);
        super.update();
    }
    
    @Override
    public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
        // A null element is ignored, which also keeps the equals calls below from failing.
        if (element == null) return;
        // The else-if chain means only one direction changes per click. The button's index at the
        // time of the response decides the action: 0 calls enableDirection, and any other value
        // calls disableDirection.
        if (element.equals(this.back)) {
            if (this.back.getIndex() == 0) this.config.enableDirection(this.slot, RelativeDirection.BACKWARD);
            else this.config.disableDirection(this.slot, RelativeDirection.BACKWARD);
        }
        else if (element.equals(this.top)) {
            if (this.top.getIndex() == 0) this.config.enableDirection(this.slot, RelativeDirection.UP);
            else this.config.disableDirection(this.slot, RelativeDirection.UP);
        }
        else if (element.equals(this.left)) {
            if (this.left.getIndex() == 0) this.config.enableDirection(this.slot, RelativeDirection.LEFT);
            else this.config.disableDirection(this.slot, RelativeDirection.LEFT);
        }
        else if (element.equals(this.front)) {
            if (this.front.getIndex() == 0) this.config.enableDirection(this.slot, RelativeDirection.FORWARD);
            else this.config.disableDirection(this.slot, RelativeDirection.FORWARD);
        }
        else if (element.equals(this.right)) {
            if (this.right.getIndex() == 0) this.config.enableDirection(this.slot, RelativeDirection.RIGHT);
            else this.config.disableDirection(this.slot, RelativeDirection.RIGHT);
        }
        else if (element.equals(this.bottom)) {
            if (this.bottom.getIndex() == 0) this.config.enableDirection(this.slot, RelativeDirection.DOWN);
            else this.config.disableDirection(this.slot, RelativeDirection.DOWN);
        }
    }
       
}
