// Stand-in for net.minecraft.world.level.material.Fluids (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.material;

/** The game fluids the code names. */
public final class Fluids {
	/** EMPTY */
	public static final Fluid f_76191_ = new Fluid() {
	};
	/**
	 * Only EMPTY here; the game also has water and lava.
	 */
	public static final Fluid EMPTY = f_76191_;

	private Fluids() {
	}
}
