package com.evvevik.vlib.core.network;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Something that writes itself to a packet buffer and reads itself back; both methods must keep
 * the same field order.
 */
public interface IWritePacketData {

	void writePacketData(FriendlyByteBuf buffer);

	/**
	 * Reads fields back in the order writePacketData wrote them; a mismatch misreads every later
	 * field.
	 */
	void readPacketData(FriendlyByteBuf buffer);
}
