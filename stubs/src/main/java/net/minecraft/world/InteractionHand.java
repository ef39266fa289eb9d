// Stand-in for net.minecraft.world.InteractionHand (Minecraft/Forge host class); not part of the product.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND, OFF_HAND
}
