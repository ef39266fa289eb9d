// Stand-in for net.minecraftforge.eventbus.api.Event (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.eventbus.api;

/** Base of all events. Nothing in the project cancels one, so no event here is ever cancelled. */
public class Event {
	public Event() {
	}

	public boolean isCanceled() {
		return false;
	}
}
