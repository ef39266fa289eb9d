// Stand-in for net.neoforged.api.distmarker.Dist (Minecraft/Forge host class); not part of the product.
package net.neoforged.api.distmarker;

public enum Dist {
	CLIENT,
	DEDICATED_SERVER;

	public boolean isClient() {
		return this == CLIENT;
	}
}
