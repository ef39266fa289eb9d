// Stand-in for net.minecraft.network.PacketListener (Minecraft/Forge host class); not part of the product.
package net.minecraft.network;

/**
 * Empty, unlike Minecraft's.
 */
public interface PacketListener {
}
