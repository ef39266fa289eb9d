// Stand-in for net.minecraft.world.item.DyeColor (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

import net.minecraft.world.level.material.MapColor;

public enum DyeColor {
	WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

	private final MapColor mapColor = new MapColor(100 + ordinal());

	/** getMapColor: each dye has its own map colour */
	public MapColor m_284406_() {
		return mapColor;
	}
}
