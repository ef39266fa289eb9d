// Stand-in for net.minecraft.network.protocol.PacketFlow (Minecraft/Forge host class); not part of the product.
package net.minecraft.network.protocol;

public enum PacketFlow {
	SERVERBOUND, CLIENTBOUND
}
