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

/**
 * Menu whose tile is also its inventory, so tile slots and shift-click use the same object.
 */
public abstract class VLTileInventoryContainer<TILE_TYPE extends BlockEntity & IVLTile & IVLInventory & IProvideInventoryCopy> extends VLContainer implements IVLTileContainer<TILE_TYPE> {

    //region Fields

    protected TILE_TYPE tile; //Our tile entity.
    protected IVLInventory inventory; //The tile's inventory.

    //endregion

    //region Main

    /**
     * Client-side constructor
     * @param type the ContainerType of your container.
     * @param windowId (known as WindowID) the ID given to this particular menu.
     * @param playerInventory the Player's Inventory.
     * @param data the FriendlyByteBuf, where the data has been encoded.
     */
    public VLTileInventoryContainer(@Nullable final MenuType<?> type, final int windowId, final Inventory playerInventory, final FriendlyByteBuf data) {
        super(type, windowId, playerInventory);
        this.tile = getTileEntity(playerInventory, data);
        // Assigned before setupContainer so the index-only slot helpers have an inventory to use.
        this.inventory = this.tile;
        setupContainer();
    }

    /**
     * Server-side constructor.
     * @param type the ContainerType of your container.
     * @param windowId (known as WindowID) the ID given to this particular menu.
     * @param playerInventory the Player's Inventory.
     * @param tile the TileEntity that has been encoded.
     */
    public VLTileInventoryContainer(@Nullable final MenuType<?> type, final int windowId, final Inventory playerInventory, final TILE_TYPE tile) {
        super(type, windowId, playerInventory);
        this.tile = tile;
        this.inventory = (IVLInventory) this.tile;
        setupContainer();
    }

    @Override
    public TILE_TYPE getTile() {
        return this.tile;
    }

    public IVLInventory getInventory() { return this.inventory; }

    //endregion

    //region Slots helper methods

    protected void addSlot(int index, int x, int y) { addSlot(this.inventory, index, x, y); }
    protected void addInputSlot(int index, int x, int y) { addInputSlot(this.inventory, index, x, y); }
    protected void addOutputSlot(int index, int x, int y) { addOutputSlot(this.inventory, index, x, y); }

    protected ModifierSlot addModifierSlot(int index, int x, int y) { return addModifierSlot(this.inventory, index, x, y); }

    @Override
    public ItemStack quickMoveStack(Player playerIn, int index) {
        // Uses the stored player rather than playerIn.
        return quickMoveStack(this, this.inventory, this.playerEntity, index);
    }

    //endregion

    //region Util

    protected static <T extends BlockEntity> T getTileEntity(Inventory playerInventory, FriendlyByteBuf data){
        // Returns null when there is no buffer, and reads a block position otherwise.
        final Level world = playerInventory.player.getCommandSenderWorld();
        if (data == null) {
            return null;
        }
        final BlockPos pos = data.readBlockPos();
        final BlockEntity te = world.getBlockEntity(pos);

        T tec = null;

        // being overly safe here
        try {
            // The generic cast is unchecked, so the catch cannot run for a type mismatch.
            tec = (T) te;
        } catch(Exception e) {
            tec = null;
        }

        return tec;
    }


    //endregion
}
