// Stand-in for net.minecraft.server.packs.resources.ResourceManagerReloadListener (Minecraft/Forge host class); not part of the product.
package net.minecraft.server.packs.resources;

import net.minecraft.util.Unit;
import net.minecraft.util.profiling.ProfilerFiller;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface ResourceManagerReloadListener extends PreparableReloadListener {
	@Override
	default CompletableFuture<Void> m_5540_(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller preparationsProfiler,
			ProfilerFiller reloadProfiler, Executor backgroundExecutor, Executor gameExecutor) {
		// Minecraft wraps this reload in reloadProfiler ticks; this stub ignores the profiler.
		return barrier.m_6769_(Unit.INSTANCE).thenRunAsync(() -> m_6213_(manager), gameExecutor);
	}

	/** onResourceManagerReload */
	void m_6213_(ResourceManager manager);
}
