// Stand-in for net.minecraftforge.network.simple.SimpleChannel (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.host.Wire;

/**
 * A packet channel. Client and server live in one process here: sending encodes the message into
 * bytes, decodes it again on the other side and runs its handler there (then the work it queued).
 */
public class SimpleChannel {
	private final ResourceLocation name;
	private final Map<Integer, Registration<?>> byIndex = new HashMap<>();
	private final Map<Class<?>, Registration<?>> byClass = new HashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
			Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
		registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
	}

	public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
			Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
			Optional<NetworkDirection> networkDirection) {
		if (byIndex.containsKey(index))
			throw new IllegalArgumentException("Channel " + name + ": index " + index + " used twice");
		Registration<MSG> r = new Registration<>(index, messageType, encoder, decoder, messageConsumer, networkDirection.orElse(null));
		byIndex.put(index, r);
		byClass.put(messageType, r);
	}

	public <MSG> void sendToServer(MSG message) {
		deliver(message, NetworkDirection.PLAY_TO_SERVER, Wire.player);
	}

	public <MSG> void sendTo(MSG message, Connection manager, NetworkDirection direction) {
		// The connection argument is ignored in this stub: a client-bound message goes to the
		// client in this process whoever the connection belongs to, unlike Forge, which sends it
		// only over that connection.
		deliver(message, direction, direction == NetworkDirection.PLAY_TO_SERVER ? Wire.player : null);
	}

	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
		// A client-bound message that does not reach the client in this process is only logged,
		// never encoded, unlike Forge, which encodes it for each receiving player, so an encoder
		// fault shows here only when the client is in this process.
		if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER)
			deliver(message, NetworkDirection.PLAY_TO_SERVER, Wire.player);
		else if (Wire.client && target.reaches(Wire.player))
			deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
		else
			Wire.log.add(name + ": " + message.getClass().getSimpleName() + " to a client that is not in this process");
	}

	/** Answers the sender of the packet being handled. */
	public <MSG> void reply(MSG msgToReply, NetworkEvent.Context context) {
		if (context.getDirection() == NetworkDirection.PLAY_TO_SERVER)
			send(PacketDistributor.PLAYER.with(context::getSender), msgToReply);
		else
			sendToServer(msgToReply);
	}

	@SuppressWarnings("unchecked")
	private <MSG> void deliver(MSG message, NetworkDirection direction, ServerPlayer sender) {
		Registration<MSG> r = (Registration<MSG>) byClass.get(message.getClass());
		if (r == null)
			throw new IllegalArgumentException("Channel " + name + ": " + message.getClass().getName() + " was never registered");
		ByteBuf bytes = Unpooled.buffer();
		r.encoder.accept(message, new FriendlyByteBuf(bytes));
		int size = bytes.readableBytes();

		Registration<MSG> got = (Registration<MSG>) byIndex.get(r.index);
		if (got.direction != null && got.direction != direction)
			throw new IllegalStateException("Channel " + name + ": " + r.type.getSimpleName() + " may only travel " + got.direction);
		MSG decoded = got.decoder.apply(new FriendlyByteBuf(bytes));
		NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
		got.handler.accept(decoded, () -> ctx);
		ctx.runQueuedWork();
		Wire.log.add(name + ": " + r.type.getSimpleName() + " " + direction + " (" + size + " bytes)");
	}

	private static final class Registration<MSG> {
		final int index;
		final Class<MSG> type;
		final BiConsumer<MSG, FriendlyByteBuf> encoder;
		final Function<FriendlyByteBuf, MSG> decoder;
		final BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler;
		final NetworkDirection direction;

		Registration(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
				BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler, NetworkDirection direction) {
			this.index = index;
			this.type = type;
			this.encoder = encoder;
			this.decoder = decoder;
			this.handler = handler;
			this.direction = direction;
		}
	}
}
