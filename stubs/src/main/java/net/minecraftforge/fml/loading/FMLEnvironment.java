// Stand-in for net.minecraftforge.fml.loading.FMLEnvironment (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
	/** The side this run is; the host driver sets it before constructing the mod. */
	public static Dist dist = Dist.CLIENT;
}
