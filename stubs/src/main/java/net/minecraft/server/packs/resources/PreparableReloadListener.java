// Stand-in for net.minecraft.server.packs.resources.PreparableReloadListener (Minecraft/Forge host class); not part of the product.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface PreparableReloadListener {
	/** reload: prepare, wait at the barrier, then apply */
	CompletableFuture<Void> m_5540_(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller preparationsProfiler,
			ProfilerFiller reloadProfiler, Executor backgroundExecutor, Executor gameExecutor);

	/** getName */
	default String m_7812_() {
		return getClass().getSimpleName();
	}

	interface PreparationBarrier {
		/** wait */
		<T> CompletableFuture<T> m_6769_(T value);
	}
}
