// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener (Minecraft/Forge host class); not part of the product.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
