// Stand-in for net.minecraft.network.protocol.Packet (Minecraft/Forge host class); not part of the product.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/** A message of the game's own protocol. */
public interface Packet<T extends PacketListener> {
}
