// Stand-in for net.minecraftforge.eventbus.api.Event (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.eventbus.api;

/** Base of all events; an event whose class carries {@link Cancelable} can be cancelled. */
public class Event {
	private boolean canceled;

	public Event() {
	}

	public boolean isCancelable() {
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
			if (c.isAnnotationPresent(Cancelable.class))
				return true;
		return false;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean cancel) {
		if (cancel && !isCancelable())
			throw new UnsupportedOperationException("Event " + getClass().getName() + " cannot be cancelled");
		canceled = cancel;
	}
}
