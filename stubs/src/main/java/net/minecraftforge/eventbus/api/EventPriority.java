// Stand-in for net.minecraftforge.eventbus.api.EventPriority (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.eventbus.api;

/** Listener order on a bus: HIGHEST first. */
public enum EventPriority {
	HIGHEST,
	HIGH,
	NORMAL,
	LOW,
	LOWEST
}
