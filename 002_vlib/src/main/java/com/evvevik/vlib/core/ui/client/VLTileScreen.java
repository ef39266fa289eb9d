/*
 * Container screen bound to the block entity taken from its menu. It adds side-menu buttons for
 * sided and rate configuration when the tile supports them, and closes itself once the tile can no
 * longer be found.
 */
package com.evvevik.vlib.core.ui.client;

import com.evvevik.vlib.core.obj.container.config.ISidedConfigurable;
import com.evvevik.vlib.core.obj.container.rateconfig.IHasRateConfigSideMenu;
import com.evvevik.vlib.core.obj.tileentity.base.IVLTile;
import com.evvevik.vlib.core.ui.client.screen.element.sidemenu.rateconfig.RateConfigSideMenuElement;
import com.evvevik.vlib.core.ui.client.screen.element.sidemenu.sideconfig.SidedConfigContainerElement;
import com.evvevik.vlib.core.ui.container.IVLTileContainer;
import com.evvevik.vlib.core.ui.container.VLContainer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class VLTileScreen<TILE extends BlockEntity & IVLTile, CONT extends VLContainer & IVLTileContainer<TILE>> extends VLContainerScreen<CONT> {
    protected TILE tile;

    protected SidedConfigContainerElement sidedConfigButton;
    protected RateConfigSideMenuElement rateConfigButton;

    public VLTileScreen(CONT container, Inventory playerInventory, Component title) {
        super(container, playerInventory, title);
        this.tile = container.getTile();
    }

    @Override
    protected void addElementsInternalPost() {
        super.addElementsInternalPost();

        // Each button takes the current side-menu slot and nextMenuButton then advances the grid,
        // so with both capabilities the rate button lands in the next slot. The button from the
        // previous rebuild is passed into the new one's constructor.
        if(this.tile instanceof ISidedConfigurable) {
            this.addElement(this.sidedConfigButton = new SidedConfigContainerElement("sided_config", this, (VLContainer) this.f_97732_, this.tile, this.getSideMenuX(), this.getSizeMenuY(), this.sidedConfigButton),0, 0);
            this.nextMenuButton();
        }
        if(this.tile instanceof IHasRateConfigSideMenu) {
            this.addElement(this.rateConfigButton = new RateConfigSideMenuElement("rate_config", this, (VLContainer)this.f_97732_, this.tile, this.getSideMenuX(), this.getSizeMenuY(), this.rateConfigButton),0,0);
            this.nextMenuButton();
        }
    }

    @Override
    public void onCloseKeysPressed() {
        // Null when the tile is not ISidedConfigurable; only the sided button is disabled here.
        if(this.sidedConfigButton != null) {
            this.sidedConfigButton.disableConfig();
        }
    }

    @Override
    public void update() {
        super.update();
        //Close Screen on tile destruction
        if(this.tile == null || this.tile.m_58904_().m_7702_(this.tile.m_58899_()) == null) {
            closeGui();
        }
    }
}
