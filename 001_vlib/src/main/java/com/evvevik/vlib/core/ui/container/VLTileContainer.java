package com.evvevik.vlib.core.ui.container;

import com.evvevik.vlib.core.obj.tileentity.base.IVLTile;
import com.evvevik.vlib.core.util.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Menu bound to one block entity, built either from a block position read from a network buffer or
 * from a given block entity. Both paths end in the constructor that takes the block entity, which
 * stores the tile and then calls setupContainer.
 */
public abstract class VLTileContainer<TILE_TYPE extends BlockEntity & IVLTile> extends VLContainer implements IVLTileContainer<TILE_TYPE> {

    //region Fields

    protected TILE_TYPE tile; //The tile entity...

    //endregion

    //region Main

    public VLTileContainer(@Nullable final MenuType<?> type, final int windowId, final Inventory playerInventory, final FriendlyByteBuf data) {
        // The position is read from the buffer before delegating, and the block entity is looked
        // up in the player's level.
        this(type, windowId, playerInventory, getTileEntity(playerInventory, data));
    }

    public VLTileContainer(@Nullable final MenuType<?> type, final int windowId, final Inventory playerInventory, final TILE_TYPE tile) {
        super(type, windowId, playerInventory);
        this.tile = tile;
        // setupContainer runs after tile is set, so getTile works there, but it runs before the
        // subclass constructor body, so the subclass's own fields are not assigned yet.
        setupContainer();
    }

    @Override
    public TILE_TYPE getTile() {
        return this.tile;
    }

    //endregion

    //region Util.


    protected static <T extends BlockEntity> T getTileEntity(Inventory playerInventory, FriendlyByteBuf data) {
        final Level world = playerInventory.player.getCommandSenderWorld();
        if (data == null) {
            // With no buffer there is no position to read, so the tile is null.
            return null;
        }
        final BlockPos pos = data.readBlockPos();
        // getBlockEntity returns null when no block entity is at the position.
        final BlockEntity te = world.getBlockEntity(pos);

        T tec = null;

        // being overly safe here
        try {
            // T is erased, so this cast does no check at runtime; a block entity of another type
            // passes through unchanged here.
            tec = (T) te;
        } catch(Exception e) {
            tec = null;
        }

        return tec;
    }


    //endregion
}
