package com.evvevik.vlib.multiblock.component;

import com.google.common.collect.Maps;

import java.util.concurrent.ConcurrentMap;

/**
 * The components structures may use, by id. Structure.Builder refuses components not registered
 * here.
 */
public class ComponentRegistry {

	private static volatile ComponentRegistry inst;

	public static ComponentRegistry getInstance() {
		if(inst == null)
			inst = new ComponentRegistry();
		return inst;
	}

	protected volatile ConcurrentMap<ComponentID, Component> componentMap = Maps.newConcurrentMap();

	private ComponentRegistry() {
	}

	/**
	 * Registering the same id again replaces the earlier component.
	 */
	public void register(Component component) {
		// Null is ignored rather than stored, since a ConcurrentMap refuses null keys and values.
		if(component == null)
			return;
		componentMap.put(component.getID(), component);
	}

	public boolean isRegistered(ComponentID id) {
		// A null id is answered with false, since lookups in a ConcurrentMap throw on null.
		return id != null && componentMap.containsKey(id);
	}
}
