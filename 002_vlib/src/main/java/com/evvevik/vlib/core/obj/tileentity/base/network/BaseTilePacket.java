package com.evvevik.vlib.core.obj.tileentity.base.network;

import com.evvevik.vlib.core.network.VLPacket;
import com.evvevik.vlib.core.obj.tileentity.base.IReceivePacketFromClient;
import com.evvevik.vlib.core.ui.container.IVLTileContainer;
import com.evvevik.vlib.core.util.annotations.Nullable;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * This packet will communicate from sent tile entities. This class will handle data sent from client side, and implemented by the tile inside the receiveData(), and handled safely.
 */
public abstract class BaseTilePacket extends VLPacket {

	protected final BlockPos pos;
	private ServerPlayer sender;

	public BaseTilePacket(BlockPos pos) {
		this.pos = pos;
	}

	public BaseTilePacket(FriendlyByteBuf buffer) {
		super(buffer);
		// Must read fields in the same order toBytes writes them: the position first, then the
		// subclass data.
		pos = buffer.m_130135_();
	}

	@Override
	public final void toBytes(FriendlyByteBuf buff) {
		buff.m_130064_(pos);
		// Subclass data follows the position, matching the read order of the buffer constructor.
		savePacketData(buff);
	}

	protected abstract void savePacketData(FriendlyByteBuf buf);

	/**
	 * A few safechecks before we can receive data
	 */
	@Override
	public void handle(Supplier<NetworkEvent.Context> ctx) {
		// Runs on the main thread, because the tile may only be touched there, not on the network
		// thread.
		ctx.get().enqueueWork(() -> {
			// The player that is using the menu!
			ServerPlayer player = ctx.get().getSender();
			BlockEntity te = getOpenTile(player);

			if (te instanceof IReceivePacketFromClient) {
				// Set before receiveData so the tile can call getSender() while handling; it stays
				// null if the checks fail.
				sender = player;
				IReceivePacketFromClient tile = (IReceivePacketFromClient) te;
				tile.receiveData(this);
			}

		});
	}

	// Returns the BlockEntity of the player's open menu, if it matches the
	// position sent in the packet data
	@Nullable
	private BlockEntity getOpenTile(ServerPlayer player) {

		if (player != null) {
			// Only a menu bound to a tile is accepted; any other open screen drops the packet.
			if (player.f_36096_ instanceof IVLTileContainer) {

				@SuppressWarnings("unchecked")
				IVLTileContainer<?> menu = (IVLTileContainer<?>) player.f_36096_;
				BlockEntity te = menu.getTile();
				// invalid te, do nothing.
				if (te == null || te.m_58901_()) return null;

				// recieved blockpos has changed, that refers to different tileentity
				if (!pos.equals(te.m_58899_())) return null;

				// can interact?
				if (!menu.isWithinReach(player)) return null;
				// Reached only when the tile exists, is not removed, sits at the sent position and
				// the player is within reach.
				return te;

			}
		}

		return null;
	}

	// who sent the packet?
	public ServerPlayer getSender() {
		return this.sender;
	}


}
