package com.evvevik.vlib.core.ui.client;

import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;
import com.evvevik.vlib.core.obj.tileentity.base.IProvideInventoryCopy;
import com.evvevik.vlib.core.obj.tileentity.base.IVLTile;
import com.evvevik.vlib.core.ui.container.VLTileInventoryContainer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Tile screen for a block entity that is its own inventory, opened through a
 * VLTileInventoryContainer. The side-menu buttons and the close-on-removal check come from
 * VLTileScreen.
 */
public abstract class VLTileInventoryScreen<TILE extends BlockEntity & IVLTile & IVLInventory & IProvideInventoryCopy, CONT extends VLTileInventoryContainer<TILE>> extends VLTileScreen<TILE, CONT> {

    /**
     * Adds nothing to VLTileScreen; it only narrows the tile and container types so subclasses get
     * a tile that is also its inventory.
     */
    public VLTileInventoryScreen(CONT container, Inventory playerInventory, Component title) {
        super(container, playerInventory, title);
    }
}
