/*
 * Wraps one Forge SimpleChannel so packet types extending VLPacket can be registered and sent
 * without handling message ids by hand. The constructor creates the channel under a VLID built
 * from the mod id and channel name. Each register call takes the next id from a counter and wraps
 * the handler so the packet is marked handled. The send methods forward to the channel with a
 * target: the server, a connection, one player, the players tracking a chunk, or a reply to an
 * incoming context.
 */
package com.evvevik.vlib.core.network;

import com.evvevik.vlib.core.util.wrapped.VLID;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    // The protocol to use when communicating at this point.
    private final String protocol_version;
    // Feel free to use the channel as you want after its initiation!
    protected final SimpleChannel channel;

    /**
     * Next message id to hand out. It starts at 0 and rises by one per registration, so ids follow
     * call order, and both sides must register the same packets in the same order for the ids to
     * match.
     */
    private int id = 0;

    public NetworkHandler(String modid, String channelName, String protocol_version) {
        this.protocol_version = protocol_version;
        // The version supplier and both acceptance predicates use the same string, so a remote
        // side is accepted only when its version equals protocol_version exactly.
        this.channel = NetworkRegistry.newSimpleChannel(
                new VLID(modid, channelName),
                () -> this.protocol_version,
                this.protocol_version::equals,
                this.protocol_version::equals
        );
    }

    // id is fixed automatically!
    public <MSG extends VLPacket> void registerPacket(Class<MSG> packetClass, BiConsumer<MSG, FriendlyByteBuf> bufferWriter, Function<FriendlyByteBuf, MSG> bufferReader, BiConsumer<MSG, Supplier<NetworkEvent.Context>> packetExecutor) {
        // Post-increment uses the current id and then advances it, so the first three
        // registrations get ids 0, 1 and 2. This overload passes no network direction.
        this.channel.registerMessage(this.id++, packetClass, bufferWriter, bufferReader, handled(packetExecutor));
    }

    public <MSG extends VLPacket> void registerPacket(Class<MSG> packetClass, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageContext, Optional<NetworkDirection> networkDirection) {
        this.channel.registerMessage(this.id++, packetClass, encoder, decoder, handled(messageContext), networkDirection);
    }

    /**
     * Limits the packet to server-to-client play traffic; registerToServer below does the same for
     * client-to-server.
     */
    public <MSG extends VLPacket> void registerToClient(Class<MSG> packetClass, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        registerPacket(packetClass, encoder, decoder, handler, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public <MSG extends VLPacket> void registerToServer(Class<MSG> packetClass, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        registerPacket(packetClass, encoder, decoder, handler, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    /**
     * Marks the context handled after the wrapped handler returns; if the handler throws, the flag
     * is never set.
     */
    private static <MSG> BiConsumer<MSG, Supplier<NetworkEvent.Context>> handled(BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler){
        return (msg, ctx) -> {
            handler.accept(msg, ctx);
            ctx.get().setPacketHandled(true);
        };
    }

    public <MSG extends VLPacket> void sendToServer(MSG message) {
        this.channel.sendToServer(message);
    }

    public <MSG extends VLPacket> void sendTo(MSG message, Connection manager, NetworkDirection direction) {
        this.channel.sendTo(message, manager, direction);
    }

    public <MSG extends VLPacket> void sendToPlayer(MSG message, ServerPlayer player) {
        // Sends nothing when player.f_8906_ is null; otherwise the PLAYER distributor targets only
        // this player.
        if (player.f_8906_ != null)
            this.channel.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public <MSG extends VLPacket> void sendToAllTracking(MSG message, Level world, BlockPos pos) {
        // TRACKING_CHUNK sends to the players tracking whatever world.m_46745_(pos) returns.
        this.channel.send(PacketDistributor.TRACKING_CHUNK.with(() -> world.m_46745_(pos)), message);
    }

    public <MSG extends VLPacket> void send(PacketDistributor.PacketTarget target, MSG message) {
        this.channel.send(target, message);
    }

    /**
     * Sends the message back over the connection the incoming context arrived on.
     */
    public <MSG extends VLPacket> void reply(MSG msgToReply, NetworkEvent.Context context) {
        this.channel.reply(msgToReply, context);
    }
    
}
