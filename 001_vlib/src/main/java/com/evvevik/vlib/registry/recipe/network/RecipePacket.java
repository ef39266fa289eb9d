/*
 * Carries one recipe registry's contents over the network: the sending side builds it from a
 * registry and writes the registry ID followed by that registry's recipe data, while the receiving
 * side reads the ID and keeps the buffer for the manager to consume.
 */
package com.evvevik.vlib.registry.recipe.network;

import com.evvevik.vlib.core.network.VLPacket;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.RecipeRegistryManager;
import com.evvevik.vlib.registry.recipe.AbstractRecipeRegistry;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class RecipePacket extends VLPacket {
	private AbstractRecipeRegistry registry;
	private VLID registryID;

	private FriendlyByteBuf buffer;

	public RecipePacket(FriendlyByteBuf buffer) {
		this.buffer = buffer;
		// The ID is read first, so the retained buffer is left positioned at the recipe data.
		this.registryID = VLID.from(this.buffer.m_130281_());
	}

	public RecipePacket(AbstractRecipeRegistry registry) {
		this.registry = registry;
		registryID = this.registry.getID();
	}

	public VLID getRegistryID() {
		return registryID;
	}

	public FriendlyByteBuf getPacketBuffer() {
		return buffer;
	}

	@Override
	public void toBytes(FriendlyByteBuf buffer) {
		buffer.m_130085_(this.registryID);
		// Only packets built from a registry have one set, so buffer-built packets cannot be
		// re-encoded.
		this.registry.writePacketData(buffer);
	}

	@Override
	public void handle(Supplier<NetworkEvent.Context> ctx) {
		// Handling is queued onto the game thread rather than run on the network thread.
		ctx.get().enqueueWork(() -> RecipeRegistryManager.getInstance().handlePacket(this));
	}
}
