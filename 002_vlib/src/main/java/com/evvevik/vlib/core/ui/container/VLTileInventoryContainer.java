package com.evvevik.vlib.core.ui.container;

import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;
import com.evvevik.vlib.core.obj.tileentity.base.IProvideInventoryCopy;
import com.evvevik.vlib.core.obj.tileentity.base.IVLTile;
import com.evvevik.vlib.core.util.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Base container for a tile entity that also serves as the slot inventory. */
public abstract class VLTileInventoryContainer<TILE_TYPE extends BlockEntity & IVLTile & IVLInventory & IProvideInventoryCopy> extends VLContainer implements IVLTileContainer<TILE_TYPE>
{
	/** The tile entity backing this container. */
	protected TILE_TYPE tile;
	/**
	 * The same object as tile, held as IVLInventory for the slot helpers and shift-clicking.
	 */
	protected IVLInventory inventory;

	/** Looks the tile up from the block position in the buffer. */
	public VLTileInventoryContainer(@Nullable MenuType<?> type, int windowId, Inventory playerInventory, FriendlyByteBuf data)
	{
		super(type, windowId, playerInventory);
		// A null buffer leaves both tile and inventory null before setupContainer runs.
		this.tile = getTileEntity(playerInventory, data);
		this.inventory = tile;
		// Both constructors set tile and inventory before setupContainer, so slot helpers can be
		// used there. Subclass fields are still unset.
		setupContainer();
	}

	/** Uses an already known tile. */
	public VLTileInventoryContainer(@Nullable MenuType<?> type, int windowId, Inventory playerInventory, TILE_TYPE tile)
	{
		super(type, windowId, playerInventory);
		this.tile = tile;
		this.inventory = this.tile;
		setupContainer();
	}

	/**{@inheritDoc}*/
	@Override
	public TILE_TYPE getTile()
	{
		return this.tile;
	}

	public IVLInventory getInventory()
	{
		return inventory;
	}

	/**
	 * These helpers always target the tile's own inventory.
	 */
	protected void addSlot(int index, int x, int y)
	{
		this.addSlot(this.inventory, index, x, y);
	}

	/** Useful for custom GUIs. Should be used to create input slots (recipes for instance). */
	protected void addInputSlot(int index, int x, int y)
	{
		this.addInputSlot(this.inventory, index, x, y);
	}

	/** Useful for custom GUIs. Should be used to create output slots (for recipes as well). */
	protected void addOutputSlot(int index, int x, int y)
	{
		this.addOutputSlot(this.inventory, index, x, y);
	}

	/**  Useful for custom GUIs. Creates a slot that accepts modifier items. */
	protected ModifierSlot addModifierSlot(int index, int x, int y)
	{
		return this.addModifierSlot(this.inventory, index, x, y);
	}

	/**Implements shift-clicking between the tile inventory and the player inventory*/
	@Override
	public ItemStack m_7648_(Player playerIn, int index)
	{
		// Add the tile's slots before addPlayerInventory. quickMoveStack treats every index below
		// the tile inventory's m_6643_ as a tile slot.
		return quickMoveStack(this, this.inventory, this.playerEntity, index);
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
