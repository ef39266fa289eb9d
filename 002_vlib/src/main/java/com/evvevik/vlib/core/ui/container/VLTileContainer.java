package com.evvevik.vlib.core.ui.container;

import com.evvevik.vlib.core.obj.tileentity.base.IVLTile;
import com.evvevik.vlib.core.util.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Base container for a tile entity that is not itself used as the slot inventory. */
public abstract class VLTileContainer<TILE_TYPE extends BlockEntity & IVLTile> extends VLContainer implements IVLTileContainer<TILE_TYPE>
{
	/** The tile entity backing this container. */
	protected TILE_TYPE tile;

	/** Looks the tile up from the block position in the buffer. */
	public VLTileContainer(@Nullable MenuType<?> type, int windowId, Inventory playerInventory, FriendlyByteBuf data)
	{
		// A null buffer gives a null tile, and setupContainer then runs with tile null.
		this(type, windowId, playerInventory, getTileEntity(playerInventory, data));
	}

	/** Uses an already known tile. */
	public VLTileContainer(@Nullable MenuType<?> type, int windowId, Inventory playerInventory, TILE_TYPE tile)
	{
		super(type, windowId, playerInventory);
		this.tile = tile;
		// Runs after tile is set, so setupContainer may read it. Fields declared in subclasses are
		// not initialised yet at this point.
		setupContainer();
	}

	/**{@inheritDoc}*/
	@Override
	public TILE_TYPE getTile()
	{
		return this.tile;
	}

	/** Reads a block position from the buffer and returns the block entity there; null without a buffer. */
	@SuppressWarnings("unchecked")
	protected static <T extends BlockEntity> T getTileEntity(Inventory playerInventory, FriendlyByteBuf data)
	{
		// The level is read before the null check, so playerInventory needs a player even when
		// data is null.
		Level world = playerInventory.f_35978_.m_20193_();
		if (data == null)
		{
			return null;
		}

		BlockPos pos = data.m_130135_();
		BlockEntity te = world.m_7702_(pos);

		T tec = null;
		try
		{
			tec = (T) te;
		}
		catch (Exception e)
		{
			tec = null;
		}
		return tec;
	}
}
