// Stand-in for net.minecraft.util.Unit (Minecraft/Forge host class); not part of the product.
package net.minecraft.util;

public enum Unit {
	INSTANCE
}
