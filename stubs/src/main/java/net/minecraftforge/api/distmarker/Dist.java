// Stand-in for net.minecraftforge.api.distmarker.Dist (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.api.distmarker;

public enum Dist {
	CLIENT,
	DEDICATED_SERVER;

	public boolean isClient() {
		return this == CLIENT;
	}
}
