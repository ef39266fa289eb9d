// Stand-in for net.minecraftforge.event.AddReloadListenerEvent (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

/** Fired when the server's data is (re)loaded; collects the extra reload listeners to run. */
public class AddReloadListenerEvent extends Event {
	private final List<PreparableReloadListener> listeners = new ArrayList<>();

	public void addListener(PreparableReloadListener listener) {
		listeners.add(listener);
	}

	public List<PreparableReloadListener> getListeners() {
		return Collections.unmodifiableList(listeners);
	}
}
