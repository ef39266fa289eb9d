package com.evvevik.vlib.modloader.events;

import com.evvevik.vlib.module.registry.IMCRegistryServer;

/**
 * Dedicated server counterpart of {@link ForgeRegEventsClient}. Queues registrations exactly like
 * {@link ForgeRegEvents}.
 */
public class ForgeRegEventsServer extends ForgeRegEvents implements IMCRegistryServer {
}
