// Stand-in for net.minecraftforge.network.NetworkDirection (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.network;

/**
 * Forge also has two login directions; this stub has only the play ones.
 */
public enum NetworkDirection {
	PLAY_TO_SERVER,
	PLAY_TO_CLIENT;
}
