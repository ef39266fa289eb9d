// Stand-in for net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

/** A lifecycle event whose listeners may queue work for the main thread; the host runs it after the event. */
public class ParallelDispatchEvent extends Event {
	private final List<Runnable> work = new ArrayList<>();
	private final List<CompletableFuture<Void>> futures = new ArrayList<>();

	public CompletableFuture<Void> enqueueWork(Runnable runnable) {
		CompletableFuture<Void> f = new CompletableFuture<>();
		work.add(runnable);
		futures.add(f);
		return f;
	}

	/** Runs the queued work in order; called by the host driver. Returns how many tasks ran. */
	public int runQueuedWork() {
		int n = 0;
		for (int i = 0; i < work.size(); i++, n++) {
			try {
				work.get(i).run();
				futures.get(i).complete(null);
			} catch (RuntimeException e) {
				futures.get(i).completeExceptionally(e);
				throw e;
			}
		}
		work.clear();
		futures.clear();
		return n;
	}
}
