package com.evvevik.vlib.core.util;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TagsUpdatedEvent;

/**
 * Keeps track of the number of times tags have been loaded.
 *
 * <p>
 * For most use cases, it is recommended to rely on the registers themselves
 * to hold any values which are linked to tags.</p>
 */
public final class TagLoads {
	/**
	 * volatile lets count() on another thread see the latest value written by the listener.
	 */
	private static volatile int loads = 0;

	private TagLoads() {
	}

	/**
	 * Hooks tag load events to the forge event bus.
	 */
	public static void register() {
		// Each call adds another listener, so calling this twice counts every tag update twice.
		MinecraftForge.EVENT_BUS.addListener((TagsUpdatedEvent event) ->
			loads++
		);
	}

	/**
	 * Returns the number of times tags have been loaded or reloaded into the game instance.
	 */
	public static int count() {
		return loads;
	}
}
