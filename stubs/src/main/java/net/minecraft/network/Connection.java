// Stand-in for net.minecraft.network.Connection (Minecraft/Forge host class); not part of the product.
package net.minecraft.network;

import net.minecraft.network.protocol.PacketFlow;

/** One end of a link between client and server, named by the side that receives on it. */
public class Connection {
	public Connection(PacketFlow receiving) {
	}
}
