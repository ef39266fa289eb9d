// Stand-in for net.minecraftforge.eventbus.api.IEventBus (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
	/**
	 * Given an object: its public non-static {@link SubscribeEvent} methods with one event
	 * parameter become listeners; given a Class: its public static ones.
	 */
	void register(Object target);

	/** Adds a listener for the event type the consumer takes (a lambda's typed parameter or a method reference's). */
	<T extends Event> void addListener(Consumer<T> consumer);

	/** Hands the event to every listener of its type; returns whether it was cancelled, which it never is here. */
	boolean post(Event event);
}
