/*
 * Gives a menu access to its block entity and a reach check measured from that block's position.
 */
package com.evvevik.vlib.core.ui.container;

import com.evvevik.vlib.core.obj.tileentity.base.IVLTile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface IVLTileContainer<TILE_TYPE extends BlockEntity & IVLTile> {
    //region Convenience methods

    TILE_TYPE getTile();

    default boolean isWithinReach(Player player) {
        // 64 is 8 squared, so the player must be within 8 blocks of the block's centre; getTile
        // must not return null here.
        return player.distanceToSqr(Vec3.atCenterOf(getTile().getBlockPos())) <= 64D;
    }


    //endregion

}
