// Stand-in for net.minecraftforge.eventbus.api.Event (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.eventbus.api;

/** Base of all events. Nothing in the project cancels one, so the stand-in has no cancelling. */
public class Event {
	public Event() {
	}
}
