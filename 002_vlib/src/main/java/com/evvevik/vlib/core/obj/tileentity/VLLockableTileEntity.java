package com.evvevik.vlib.core.obj.tileentity;

import com.evvevik.vlib.core.obj.container.item.VLMultiInventory;
import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;
import com.evvevik.vlib.core.obj.container.item.base.IVLSerializableInventory;
import com.evvevik.vlib.core.obj.tileentity.base.IProvideInventoryCopy;
import com.evvevik.vlib.core.obj.tileentity.base.IVLTile;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.SidedHandlerCache;
import com.evvevik.vlib.core.protection.PlayerID;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.obj.IOMode;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

/**
 * Base block entity class to implement a subset of the {@link net.minecraft.world.Container} methods, provide serialization functions and store data within a {@link VLMultiInventory}<br>
 * Runs load/save functions for both data sent to the client and data received from the server<br>
 */
public abstract class VLLockableTileEntity extends BaseContainerBlockEntity implements IVLTile, IVLInventory, IProvideInventoryCopy<IVLInventory>
{

    /**
     * The player that placed this tile entity.  Exposed only through getter<br>
     * Is {@link PlayerID#EMPTY} by default and gets set by {@link VLLockableTileEntity#onPlacedBy(Player)} or when loaded from nbt
     */
    protected PlayerID placedBy = PlayerID.EMPTY;

    /**
     * The inventory which this tile wraps.<br>
     * Should be initialized through {@link VLLockableTileEntity#setupInventory(IVLSerializableInventory...)}, since the delegating methods use it without checks.
     */
    protected VLMultiInventory inventory;

    /**
     * Item handler optionals handed out by {@link VLLockableTileEntity#getCapability(Capability, Direction)}
     */
    private final SidedHandlerCache itemHandlers = new SidedHandlerCache();

    /**
     * Super constructor to turn this tile entity into a valid tile for both registry and operation.  Should be called from the subclass with the super call in its own constructor.
     *
     * @param blockEntityType The registered block entity type for this tile entity.  Should always be previously registered
     * @param pos             The position this tile entity is being created
     * @param state           The state of the block this is a tile entity for
     */
    protected VLLockableTileEntity(BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state){
        super(blockEntityType, pos, state);
    }

    /**
     * Setups up the local inventory as the given multi-inventory and adds a listener to mark dirty
     * @param inventories The inventories to setup as this object's inventory
     */
    protected void setupInventory(IVLSerializableInventory... inventories){
        // Each call builds a new VLMultiInventory, so the listener has to be added to it again.
        // Until this has run, every delegating method below throws a NullPointerException.
        this.inventory = new VLMultiInventory(inventories);
        // Every inventory change goes through the final mark-dirty override, which also sends a
        // block update to clients.
        this.inventory.addListener(this::changed);
    }

    /**
     * A callback to mark dirty the tile entity on inventory change
     *
     * @param changed the inventory that was changed
     */
    private void changed(Container changed){
        // Calls this class's final override, so an inventory edit both marks the tile dirty and
        // triggers a block update.
        m_6596_();
    }

    /**
     * Get what to display as the name of this tile entity.  The default behavior is to return a translatable component with key being the blocks translation id
     * @return A component defining this tile entity's name
     */
    @Override
    protected Component m_6820_()
    {
        return Component.m_237115_(this.m_58900_().m_60734_().m_7705_());
    }

    /**
     * Create a container menu for this tile entity using the given player inventory.<br>
     * Always returns null and is final, so subclasses cannot override it.
     *
     * @param id        The unique id for this menu that should be reported to the client
     * @param inventory The player inventory which is requesting the menu to be created
     *
     * @return null, is final and unusable
     */
    @Nullable
    @Override
    protected final AbstractContainerMenu m_6555_(int id, Inventory inventory)
    {
        return null;
    }

    /**
     * Get the size of the inventory. Delegated to the local inventory
     *
     * @return the number of slots in this inventory
     */
    @Override
    public final int m_6643_()
    {
        return inventory.m_6643_();
    }

    /**
     * Check if the inventory is empty.  Delegated to the local inventory
     *
     * @return true if empty, false if not
     */
    @Override
    public final boolean m_7983_()
    {
        return inventory.m_7983_();
    }

    /**
     * Get the contents of the slot at the specified index.  Delegated to the local inventory
     *
     * @param index the index of the slot in question
     *
     * @return the item stack contained in the slot
     */
    @Override
    public final ItemStack m_8020_(int index)
    {
        return inventory.m_8020_(index);
    }

    /**
     * Remove an item amount from the slot at the specified index.  Delegated to the local inventory
     *
     * @param index  the index of the slot to remove from
     * @param amount the amount to be removed
     *
     * @return the {@link ItemStack} removed
     */
    @Override
    public final ItemStack m_7407_(int index, int amount)
    {
        return inventory.m_7407_(index, amount);
    }

    /**
     * Remove the complete item stack from the slot at the specified index. Delegated to the local inventory
     *
     * @param index the index to be removed from
     *
     * @return the {@link ItemStack} removed
     */
    @Override
    public final ItemStack m_8016_(int index)
    {
        return inventory.m_8016_(index);
    }

    /**
     * Override the complete slot contents of the slot at the specified index. This method defers to the local inventory
     *
     * @param index the index to set the stack to
     * @param stack the stack to set at the index
     */
    @Override
    public final void m_6836_(int index, ItemStack stack)
    {
        inventory.m_6836_(index, stack);
    }

    /**
     * Called to see if the given player is allowed to use this tile entity.  Defers to the local inventory.
     * @param player the player asking for use of the tile
     * @return true if the player may use this tile entity
     */
    @Override
    public final boolean m_6542_(@NotNull Player player)
    {
        return inventory.m_6542_(player);
    }

    /**
     * Reset the inventory back to air.  Defers to the local inventory
     */
    @Override
    public void m_6211_()
    {
        inventory.m_6211_();
    }

    /**
     * Get the {@link IOMode} for the given slot.  Defers to the local inventory
     *
     * @param slot the index to get the mode of
     *
     * @return the {@link IOMode} that the given slot has
     */
    @Override
    public IOMode getSlotMode(int slot)
    {
        return inventory.getSlotMode(slot);
    }

    /**
     * Get a complete list of the modes for each slot in this inventory.  Defers to the local inventory
     *
     * @return A list of IOModes for every spot in this inventory
     */
    @Override
    public List<IOMode> getSlotModes()
    {
        return inventory.getSlotModes();
    }

    /**
     * Create a copy of the inventory.  If withData is false, then the inventory returned has all air in all the slots, if withData is true it will return exact copies of the internal stacks.  Defers to the local inventory
     *
     * @param withData does the returned inventory have full stacks or empty stacks
     * @return A complete vl-copy of this inventory
     */
    @Override
    public IVLInventory copyInventory(boolean withData)
    {
        return inventory.copy(withData);
    }

    /**
     * Create a vl inventory with exact copies of the current inventory including any validations or slot restrictions.  Defers to the local inventory
     *
     * @param withData does the copy include all the current items or all air
     *
     * @return A valid replacement of the inventory
     */
    @Override
    public IVLInventory copyInventoryWithValidators(boolean withData)
    {
        return inventory.copyWithValidators(withData);
    }

    /**
     * Get the player ID of the player that placed this tile entity.  Use this to set protection if needed
     * @return the player that placed this
     */
    protected final PlayerID getPlacedBy()
    {
        return this.placedBy;
    }

    /**
     * Initialize this tile's placed by data.<br>
     * Only sets the placer if none has been set yet.
     *
     * @param player The player that placed the tile entity
     */
    @Override
    public final void onPlacedBy(@NotNull Player player)
    {
        // Keeps the first placer: one set earlier or loaded from nbt is never replaced by a later
        // call.
        if (PlayerID.EMPTY.equals(placedBy))
        {
            this.placedBy = new PlayerID(player.m_36316_().getId());
        }
    }

    /**
     * Generate a client bound packet with current data
     *
     * @return A packet with all data that should be sent to the client
     */
    @Nullable
    public final ClientboundBlockEntityDataPacket getUpdatePacket()
    {
        // The tag is built fresh with TO_CLIENT data and has no from_server key. onDataPacket does
        // not need that key, because it always loads as FROM_SERVER.
        return ClientboundBlockEntityDataPacket.m_195642_(this, (tile) -> {
            CompoundTag nbt = new CompoundTag();
            this.save(nbt, SaveDataType.TO_CLIENT);
            return nbt;
        });
    }

    /**
     * Handles packets for this tile entity.  Loads the packet's tag, or an empty tag if it has none
     *
     * @param net The network that sent this packet
     * @param pkt The packet to update this tile entity with
     */
    public final void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt)
    {
        // A packet may arrive without a tag. Loading an empty tag changes nothing, since load
        // treats every key as optional.
        CompoundTag nbt = pkt.m_131708_();
        if (nbt == null)
        {
            nbt = new CompoundTag();
        }
        // FROM_SERVER records where the data came from; load in this class applies every type the
        // same way.
        this.load(nbt, SaveDataType.FROM_SERVER);
    }


    /**
     * Get an update tag NBT for this tile.  Is what will be used to initialize the packet
     *
     * @return A tag of what to set the packet to
     */
    @Override
    public final CompoundTag m_5995_()
    {
        CompoundTag nbt = super.m_5995_();
        // Lets m_142466_ pick FROM_SERVER for this tag. Only the key's presence is checked, not
        // its value.
        nbt.m_128379_("from_server", true);
        // TO_CLIENT still includes the placer and the full inventory; only ITEM leaves the placer
        // out.
        this.save(nbt, SaveDataType.TO_CLIENT);
        return nbt;
    }

    /**
     * Handles an update tag received from the server.  Defers to the super implementation
     *
     * @param tag The received tag
     */
    @Override
    public final void handleUpdateTag(CompoundTag tag)
    {
        super.handleUpdateTag(tag);
    }

    /**
     * Mark this tile entity as changed and send a block update to sync with the client
     */
    @Override
    public final void m_6596_()
    {
        super.m_6596_();
        // The same state is passed as old and new, so only the change notification is sent.
        // f_58857_ is used without a null check, so this must only run once that field is set.
        BlockState bs = this.f_58857_.m_8055_(this.f_58858_);
        this.f_58857_.m_7260_(this.f_58858_, bs, bs, 3);
    }

    /**
     * Save this object into the given tag with the Tile save type
     *
     * @param nbt The tag to be added to
     */
    @Override
    protected final void m_183515_(CompoundTag nbt)
    {
        // This tile's keys are written before the base data, so on a shared key the base value is
        // the one kept.
        this.save(nbt, SaveDataType.TILE);
        super.m_183515_(nbt);
    }

    /**
     * Called when the tile entity is loaded, this method calls the correct load function
     * @param nbt nbt to be loaded from
     */
    @Override
    public final void m_142466_(CompoundTag nbt)
    {
        // Base data is loaded first; a null tag skips only this class's own loading.
        super.m_142466_(nbt);
        if (nbt != null)
        {
            // Only tags built by m_5995_ carry from_server; any other tag loads as TILE.
            if (nbt.m_128441_("from_server"))
            {
                this.load(nbt, SaveDataType.FROM_SERVER);
            }
            else
            {
                this.load(nbt, SaveDataType.TILE);
            }
        }
    }

    /**
     * Added all data in this object to the nbt tag being used.  The placer is left out when saving to an item
     *
     * @param nbt The actual tag being saved to
     * @param saveDataType The save system being used to get the data
     */
    @Override
    public CompoundTag save(CompoundTag nbt, SaveDataType saveDataType)
    {
        // The placer is written only when one has been set, and never into ITEM data, so an item
        // copy carries no owner.
        if (!PlayerID.EMPTY.equals(placedBy) && saveDataType != SaveDataType.ITEM)
        {
            nbt.m_128365_("placedby", placedBy.serializeNBT());
        }
        // The inventory is written on every save, even when all slots are empty.
        nbt.m_128365_("inventory", inventory.serializeNBT());
        return nbt;
    }

    /**
     * Called to deserialize all the nbt data into this object
     *
     * @param nbt   The tag to be loaded from
     * @param saveDataType The save system this was called from
     */
    @Override
    public void load(CompoundTag nbt, SaveDataType saveDataType)
    {
        // There is no side check, so TILE data reaching the client is applied just like
        // FROM_SERVER data. Both keys are optional: a missing key leaves the current value
        // unchanged.
        if (nbt.m_128441_("placedby"))
        {
            this.placedBy = PlayerID.fromNBT(nbt.m_128469_("placedby"));
        }
        if (nbt.m_128441_("inventory"))
        {
            // Deserializes into the existing inventory object, so setupInventory must have run
            // first, and its change listener stays attached.
            inventory.deserializeNBT(nbt.m_128469_("inventory"));
        }
    }

    /**
     * Gets an un-sided handler for this tile entity.  Attempt to use the capability injection method {@link VLLockableTileEntity#getCapability(Capability, Direction)} if unsure what to use
     * @param side The side of this block being queried
     * @return The item handler capability that wraps the given side of this tile entity
     */
    protected IItemHandler createUnSidedHandler(Direction side){
        // The cast requires the subclass to implement WorldlyContainer. getCapability checks this,
        // but a direct call on any other subclass throws ClassCastException.
        return new SidedInvWrapper((WorldlyContainer) this, side);
    }

    /**
     * Injects the capability instance with this tile entity as a wrapper.  Defers to {@link VLLockableTileEntity#createUnSidedHandler(Direction)} for generating the item handle
     * @param cap The capability being queried
     * @param side The side of the tile entity being injected from
     * @return A lazy optional wrapping any capability this tile can insert
     * @param <T> Type of the capability being queried
     */
    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side){
        // Only tiles implementing WorldlyContainer expose an item handler; other tiles and all
        // other capabilities go to super.
        if(cap == ForgeCapabilities.ITEM_HANDLER && this instanceof WorldlyContainer){
            // One SidedInvWrapper optional is kept per side, which may be null, until the caps are
            // revived.
            return itemHandlers.get(side, ()->this.createUnSidedHandler(side)).cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps()
    {
        super.invalidateCaps();
        this.itemHandlers.invalidate();
    }

    @Override
    public void reviveCaps()
    {
        super.reviveCaps();
        this.itemHandlers.revive();
    }

    /**
     * Get the packet for data request.  Defers to {@link VLLockableTileEntity#getUpdatePacket()}
     *
     * @return The client bound data packet
     */
    @Nullable
    @Override
    public Packet m_58483_(){
        return this.getUpdatePacket();
    }

}
