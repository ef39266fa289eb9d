// Stand-in for net.minecraftforge.server.ServerLifecycleHooks (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
	private static MinecraftServer currentServer;

	public static MinecraftServer getCurrentServer() {
		return currentServer;
	}

	/** Set by the host driver when a server starts (null when it stops). */
	public static void setCurrentServer(MinecraftServer server) {
		currentServer = server;
	}
}
