// Stand-in for net.minecraft.world.InteractionResult (Minecraft/Forge host class); not part of the product.
package net.minecraft.world;

public enum InteractionResult {
	SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL;
}
