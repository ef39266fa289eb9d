// Stand-in for net.minecraft.world.item.Rarity (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

public enum Rarity {
	COMMON, UNCOMMON, RARE, EPIC
}
