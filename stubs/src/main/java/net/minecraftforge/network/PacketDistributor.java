// Stand-in for net.minecraftforge.network.PacketDistributor (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;

/** Says who gets a packet sent through SimpleChannel.send. */
public class PacketDistributor<T> {
	/** One player. */
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT,
			s -> p -> p == s.get());
	/** the server's view distance, in chunks */
	public static final int VIEW_DISTANCE = 10;
	/** Every player that tracks the chunk: in its level, within the view distance of it. */
	public static final PacketDistributor<LevelChunk> TRACKING_CHUNK = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT,
			s -> { LevelChunk c = s.get(); return p -> p.m_9236_() == c.m_62953_()
					&& Math.max(Math.abs(((int) Math.floor(p.m_20182_().f_82479_) >> 4) - c.x), Math.abs(((int) Math.floor(p.m_20182_().f_82481_) >> 4) - c.z)) <= VIEW_DISTANCE; });
	/** Every player. */
	public static final PacketDistributor<Void> ALL = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, s -> p -> true);
	/** The server (from a client). */
	public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER, s -> p -> false);

	private final NetworkDirection direction;
	private final java.util.function.Function<Supplier<T>, Predicate<ServerPlayer>> receivers;

	private PacketDistributor(NetworkDirection direction, java.util.function.Function<Supplier<T>, Predicate<ServerPlayer>> receivers) {
		this.direction = direction;
		this.receivers = receivers;
	}

	public PacketTarget with(Supplier<T> input) {
		return new PacketTarget(direction, receivers.apply(input));
	}

	public static class PacketTarget {
		private final NetworkDirection direction;
		private final Predicate<ServerPlayer> receives;

		PacketTarget(NetworkDirection direction, Predicate<ServerPlayer> receives) {
			this.direction = direction;
			this.receives = receives;
		}

		public NetworkDirection getDirection() {
			return direction;
		}

		/** Whether a client whose player is the given one gets the packet. */
		public boolean reaches(ServerPlayer player) {
			// TRACKING_CHUNK tests a fixed ten-chunk square here, while Forge asks the server's
			// chunk map, which uses the configured view distance.
			return receives.test(player);
		}
	}
}
