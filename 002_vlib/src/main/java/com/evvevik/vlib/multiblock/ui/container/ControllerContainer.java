/*
 * Menu bound to one controller tile that keeps a viewer count on it. Building from a tile calls
 * addViewer, and closing through m_6877_ calls removeViewer when the player's level has f_46443_
 * false. Validity and reach checks are handed to the tile.
 */
package com.evvevik.vlib.multiblock.ui.container;

import com.evvevik.vlib.core.ui.container.VLTileContainer;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.multiblock.obj.tile.impl.ControllerTile;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;

/**
 * Container object that is only associated with a single
 * ControllerTile.
 *
 * No code in here is particularly special.
 *
 * @param <TILE_TYPE> Type of ControllerTile. Can be the base class, or
 *                    something more inherited.
 */
public abstract class ControllerContainer<TILE_TYPE extends ControllerTile>
    extends VLTileContainer<TILE_TYPE>
{

  public ControllerContainer(@Nullable MenuType<?> type,
                             int windowId,
                             Inventory playerInventory,
                             FriendlyByteBuf data)
  {
    super(type, windowId, playerInventory, data);
  }

  public ControllerContainer(@Nullable MenuType<?> type,
                             int windowId,
                             Inventory playerInventory,
                             TILE_TYPE tile)
  {
    super(type, windowId, playerInventory, tile);
    // Only this constructor registers a viewer; the buffer-based one above does not.
    tile.addViewer();
  }

  @Override
  public void m_6877_(Player player) {
    super.m_6877_(player);
    // The viewer is removed only when f_46443_ is false, which pairs each close with the addViewer
    // call made when building from a tile.
    if (!player.m_9236_().f_46443_) {
      this.tile.removeViewer();
    }
  }

  public boolean m_6875_(Player playerIn) {
    // Both conditions must hold; if m_58901_ returns true, the reach check is skipped.
    return (!this.tile.m_58901_()) && this.isWithinReach(playerIn);
  }

  @Override
  public boolean isWithinReach(Player player) {
    // Reach is decided wholly by the tile's own rule.
    return this.tile.isWithinReach(player);
  }
}
