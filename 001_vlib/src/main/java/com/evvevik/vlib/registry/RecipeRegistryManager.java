package com.evvevik.vlib.registry;

import com.google.common.collect.Maps;
import com.evvevik.vlib.core.util.logic.lambda.Action1a;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.recipe.network.RecipePacket;

import java.util.concurrent.ConcurrentMap;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Keeps track of all the recipe packet readers and acts as a callback to
 * route the right data to the right packet reader.
 */
public class RecipeRegistryManager {

	/**
	 * Lazily created singleton; the null check and create are not atomic, so two threads racing on
	 * first use may each build an instance.
	 */
	private static volatile RecipeRegistryManager INST;

	public static RecipeRegistryManager getInstance(){
		if(INST == null){
			INST = new RecipeRegistryManager();
		}

		return INST;
	}

	/**
	 * The packet reader map. Holds the routes between registry IDs and their
	 * associated packet read callbacks.
	 */
	protected volatile ConcurrentMap<VLID, Action1a<FriendlyByteBuf>> map = Maps.newConcurrentMap();

	private RecipeRegistryManager(){}


	/** Called by registries so the manager knows to expect a certain payload.
	 * Null readers and already registered ids are ignored.
	 * @param id The id of the registry that holds the recipes so things can be routed properly.
	 * @param packetReader The callback the manager must call passing in a payload so the
	 *                     registry can process the data.
	 */
	public void register(VLID id, Action1a<FriendlyByteBuf> packetReader){
		// Registration is first-come: a later reader for an id already present is ignored, never
		// replacing the existing one.
		if(packetReader == null) return;
		if(map.containsKey(id)) return;

		map.put(id, packetReader);
	}


	/**
	 * Routes the packet's payload to the callback registered for its registry ID.
	 * @param packet The packet must contain the registry ID as well
	 *               as the packet buffer payload.
	 */
	public void handlePacket(RecipePacket packet){
		if(packet == null) return;
		// Packets for unknown ids or with no buffer are dropped silently.
		if(!map.containsKey(packet.getRegistryID()) || packet.getPacketBuffer() == null) return;

		Action1a<FriendlyByteBuf> act = map.get(packet.getRegistryID());
		// The entry is fetched again after the containsKey check, so it is null-checked before the
		// reader is called.
		if(act != null){
			act.execute(packet.getPacketBuffer());
		}
	}
}
