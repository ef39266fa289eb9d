package com.evvevik.vlib.core.obj.tileentity.base;

import net.minecraft.world.entity.player.Player;

/**
 * Told which player placed the tile's block.
 */
public interface IOnPlacedBy {

	void onPlacedBy(Player player);
}
