// Stand-in for net.minecraftforge.network.NetworkEvent (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
	/** What a packet handler learns about the packet it got. */
	public static class Context {
		private final NetworkDirection direction;
		private final ServerPlayer sender;
		private final List<Runnable> work = new ArrayList<>();
		private boolean packetHandled;

		public Context(NetworkDirection direction, ServerPlayer sender) {
			this.direction = direction;
			this.sender = sender;
		}

		public NetworkDirection getDirection() {
			return direction;
		}

		/** The player who sent the packet to the server; null on the client. */
		public ServerPlayer getSender() {
			return sender;
		}

		/** Queues work for the receiving side's main thread; the stand-in runs it right after the handler. */
		public CompletableFuture<Void> enqueueWork(Runnable runnable) {
			work.add(runnable);
			// This future is already complete before the work runs, while Forge's completes once
			// the main thread has run it.
			return CompletableFuture.completedFuture(null);
		}

		public void setPacketHandled(boolean packetHandled) {
			this.packetHandled = packetHandled;
		}

		public boolean getPacketHandled() {
			return packetHandled;
		}

		/** Runs the queued work (called by the channel after the handler returned). */
		public void runQueuedWork() {
			for (int i = 0; i < work.size(); i++)
				work.get(i).run();
			work.clear();
		}
	}
}
