package com.evvevik.vlib.multiblock.ui.container;

import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;
import com.evvevik.vlib.core.obj.tileentity.base.IProvideInventoryCopy;
import com.evvevik.vlib.core.ui.container.VLTileInventoryContainer;
import com.evvevik.vlib.multiblock.obj.tile.impl.ControllerTile;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;

/**
 * Inventory container - a container that allows for communication with an
 * Inventory tile
 *
 * @param <TILE_TYPE> ControllerTile type. As usual, can be the base
 *                    ControllerTile class or something more specific
 *                    (or something that isn't just an IController or
 *                    whatever)
 */
public abstract class InventoryControllerContainer<TILE_TYPE extends ControllerTile & IVLInventory & IProvideInventoryCopy<IVLInventory>>
    extends VLTileInventoryContainer<TILE_TYPE>
{

  public InventoryControllerContainer(MenuType<?> type,
                                      int windowId,
                                      Inventory playerInventory,
                                      FriendlyByteBuf data) {
    super(type, windowId, playerInventory, data);
  }

  /**
   * Unlike ControllerContainer, neither constructor here calls addViewer, and there is no matching
   * removeViewer.
   */
  public InventoryControllerContainer(MenuType<?> type,
                                      int windowId,
                                      Inventory playerInventory,
                                      TILE_TYPE tile) {
    super(type, windowId, playerInventory, tile);
  }


  /**
   * Same check as ControllerContainer: false if the tile's m_58901_ is true or the player is out
   * of reach.
   */
  public boolean m_6875_(Player playerIn) {
    return (!this.tile.m_58901_()) && this.isWithinReach(playerIn);
  }

  @Override
  public boolean isWithinReach(Player player) {
    // Reach is decided by the tile, so its rule applies to both container types.
    return this.tile.isWithinReach(player);
  }
}
