// Stand-in for net.minecraftforge.client.event.RegisterClientReloadListenersEvent (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus on a client; the listeners run on every client resource reload. */
public class RegisterClientReloadListenersEvent extends Event {
	private final List<PreparableReloadListener> listeners = new ArrayList<>();

	public void registerReloadListener(PreparableReloadListener reloadListener) {
		listeners.add(reloadListener);
	}

	public List<PreparableReloadListener> getListeners() {
		return Collections.unmodifiableList(listeners);
	}
}
