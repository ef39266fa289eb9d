// Stand-in for net.minecraft.world.item.alchemy.Potion (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item.alchemy;

/** A potion kind; the code only registers and names them. */
public class Potion {
	public Potion() {
	}
}
