// Stand-in for net.minecraftforge.common.MinecraftForge (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
	/** The game bus; the host driver puts a fresh one here for each start. */
	public static IEventBus EVENT_BUS = new EventBus();
}
