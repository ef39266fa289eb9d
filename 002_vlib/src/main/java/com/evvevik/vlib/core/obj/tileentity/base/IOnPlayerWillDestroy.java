package com.evvevik.vlib.core.obj.tileentity.base;

import net.minecraft.world.entity.player.Player;

/**
 * Called when a player is about to break the tile's block.
 */
public interface IOnPlayerWillDestroy {

	void onPlayerWillDestroy(Player player);
}
