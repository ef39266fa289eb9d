package com.evvevik.vlib.core.obj.tileentity;

import com.evvevik.vlib.core.obj.tileentity.base.IVLTile;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.SidedHandlerCache;
import com.evvevik.vlib.core.protection.PlayerID;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

/**
 * Base block entity class to track the placing player and provide serialization functions<br>
 * Runs load/save functions for both data sent to the client and data received from the server<br>
 */
public class VLTileEntity extends BlockEntity implements
        IVLTile {

    /**
     * The player that placed this tile entity.  Exposed only through getter<br>
     * Is {@link PlayerID#EMPTY} by default and gets set by {@link VLTileEntity#onPlacedBy(Player)} or when loaded from nbt
     */
    protected PlayerID placedBy = PlayerID.EMPTY;

    /**
     * Item handler optionals handed out by {@link VLTileEntity#getCapability(Capability, Direction)}
     */
    private final SidedHandlerCache itemHandlers = new SidedHandlerCache();

    /**
     * Super constructor to turn this tile entity into a valid tile for both registry and operation.  Should be called from the subclass with the super call in its own constructor.
     *
     * @param blockEntityType The registered block entity type for this tile entity.  Should always be previously registered
     * @param pos             The position this tile entity is being created
     * @param state           The state of the block this is a tile entity for
     */
    public VLTileEntity(BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state){
        super(blockEntityType, pos, state);
    }

    /**
     * Get the player ID of the player that placed this tile entity.  Use this to set protection if needed
     * @return the player that placed this
     */
    protected PlayerID getPlacedBy()
    {
        return this.placedBy;
    }

    /**
     * Initialize this tile's placed by data.<br>
     * Is final so subclasses cannot change how the placer is set.
     *
     * @param player The player that placed the tile entity
     */
    @Override
    public final void onPlacedBy(@NotNull Player player)
    {
        // Always overwrites, so a later call replaces a placer set earlier or loaded from nbt.
        this.placedBy = new PlayerID(player.m_36316_().getId());
    }

    /**
     * Generate a client bound packet with current data
     *
     * @return A packet with all data that should be sent to the client
     */
    @Nullable
    public final ClientboundBlockEntityDataPacket getUpdatePacket()
    {
        // The tag is built fresh with TO_CLIENT data and has no from_server key. onDataPacket
        // always loads it as FROM_SERVER anyway.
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
        // A packet may arrive without a tag. An empty tag loads nothing, since the placedby key is
        // optional.
        CompoundTag nbt = pkt.m_131708_();
        if (nbt == null)
        {
            nbt = new CompoundTag();
        }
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
        // Lets m_142466_ pick FROM_SERVER for this tag. Only the key's presence is checked.
        nbt.m_128379_("from_server", true);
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
        // f_58857_ is used without a null check, so this must only run once it is set.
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
        // kept.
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
        super.m_142466_(nbt);
        // A null tag skips only this class's loading, after the base data has been read.
        if (nbt != null)
        {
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
        // The placer is the only data this class saves; it is skipped while unset and for ITEM
        // data.
        if (!PlayerID.EMPTY.equals(placedBy) && saveDataType != SaveDataType.ITEM)
        {
            nbt.m_128365_("placedby", placedBy.serializeNBT());
        }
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
        // There is no side check: a missing key leaves the placer unchanged, and a present one
        // replaces it on either side.
        if (nbt.m_128441_("placedby"))
        {
            this.placedBy = PlayerID.fromNBT(nbt.m_128469_("placedby"));
        }
    }

    /**
     * Gets an un-sided handler for this tile entity.  Attempt to use the capability injection method {@link VLTileEntity#getCapability(Capability, Direction)} if unsure what to use
     * @param side The side of this block being queried
     * @return The item handler capability that wraps the given side of this tile entity
     */
    protected IItemHandler createUnSidedHandler(Direction side){
        // The cast requires the subclass to implement WorldlyContainer. getCapability checks this,
        // but a direct call on any other subclass throws ClassCastException.
        return new SidedInvWrapper((WorldlyContainer) this, side);
    }

    /**
     * Injects the capability instance with this tile entity as a wrapper.  Defers to {@link VLTileEntity#createUnSidedHandler(Direction)} for generating the item handle
     * @param cap The capability being queried
     * @param side The side of the tile entity being injected from
     * @return A lazy optional wrapping any capability this tile can insert
     * @param <T> Type of the capability being queried
     */
    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side){
        // Only subclasses implementing WorldlyContainer expose an item handler; everything else
        // goes to super.
        if(cap == ForgeCapabilities.ITEM_HANDLER && this instanceof WorldlyContainer){
            // A SidedInvWrapper is made once for the given side, which may be null, and kept until the caps are revived.
            return this.itemHandlers.get(side, ()->this.createUnSidedHandler(side)).cast();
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
     * Get the packet for data request.  Defers to {@link VLTileEntity#getUpdatePacket()}
     *
     * @return The client bound data packet
     */
    @Nullable
    @Override
    public Packet m_58483_(){
        return this.getUpdatePacket();
    }

}
