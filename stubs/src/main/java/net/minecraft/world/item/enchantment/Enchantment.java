// Stand-in for net.minecraft.world.item.enchantment.Enchantment (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item.enchantment;

/** An enchantment kind; the code only registers and names them. */
public abstract class Enchantment {
	protected Enchantment() {
	}
}
