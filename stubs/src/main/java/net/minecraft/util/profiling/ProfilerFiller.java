// Stand-in for net.minecraft.util.profiling.ProfilerFiller (Minecraft/Forge host class); not part of the product.
package net.minecraft.util.profiling;

import java.util.function.Supplier;

/** Marks sections of work; the stand-in's {@link #EMPTY} measures nothing. */
public interface ProfilerFiller {
	ProfilerFiller EMPTY = new ProfilerFiller() {
	};

	/** startTick */
	default void m_7242_() {
	}

	/** endTick */
	default void m_7241_() {
	}

	/** push */
	default void m_6521_(Supplier<String> name) {
	}

	/** pop */
	default void m_7238_() {
	}
}
