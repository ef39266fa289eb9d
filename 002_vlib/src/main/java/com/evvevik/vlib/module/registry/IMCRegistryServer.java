package com.evvevik.vlib.module.registry;

/**
 * Server registration surface. It needs nothing beyond {@link IMCRegistry}.
 */
public interface IMCRegistryServer extends IMCRegistry {
}
