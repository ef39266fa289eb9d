// Stand-in for net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket (Minecraft/Forge host class); not part of the product.
package net.minecraft.network.protocol.game;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

import java.util.function.Function;

/** A block entity's data sent to clients. */
public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
	/**
	 * Unlike Minecraft's packet, this stub keeps no block position or type.
	 */
	private final CompoundTag tag;

	private ClientboundBlockEntityDataPacket(CompoundTag tag) {
		this.tag = tag;
	}

	/** create: the tag the function gives for the block entity */
	public static ClientboundBlockEntityDataPacket m_195642_(BlockEntity be, Function<BlockEntity, CompoundTag> tagMaker) {
		CompoundTag tag = tagMaker.apply(be);
		return new ClientboundBlockEntityDataPacket(tag == null || tag.m_128456_() ? null : tag);
	}

	/** getTag */
	public CompoundTag m_131708_() {
		return tag;
	}
}
