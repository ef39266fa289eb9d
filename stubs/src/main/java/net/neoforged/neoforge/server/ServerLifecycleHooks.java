// Stand-in for net.neoforged.neoforge.server.ServerLifecycleHooks (Minecraft/Forge host class); not part of the product.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

/** Same server as the Forge hooks hold. */
public class ServerLifecycleHooks {
	public static MinecraftServer getCurrentServer() {
		return net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
	}
}
