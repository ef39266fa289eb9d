package com.evvevik.vlib.core.ui.container;

import com.evvevik.vlib.core.obj.tileentity.base.IVLTile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/** Shared methods for containers that are backed by a tile entity. */
public interface IVLTileContainer<TILE_TYPE extends BlockEntity & IVLTile>
{
	public TILE_TYPE getTile();
	public default boolean isWithinReach(Player player)
	{
		// True when m_20238_ of the tile's position is at most 64.0; the bound is inclusive, so
		// exactly 64.0 still counts as within reach.
		return player.m_20238_(Vec3.m_82512_(getTile().m_58899_())) <= 64.0D;
	}
}
