// Stand-in for net.minecraft.world.effect.MobEffect (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.effect;

/** A status effect kind; the code only registers and names them. */
public class MobEffect {
	protected MobEffect() {
	}
}
