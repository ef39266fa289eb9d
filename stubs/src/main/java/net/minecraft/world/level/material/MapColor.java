// Stand-in for net.minecraft.world.level.material.MapColor (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.material;

/** A colour a block shows on maps (only its id is kept). */
public class MapColor {
	/** NONE */
	public static final MapColor f_283808_ = new MapColor(0);
	/** METAL */
	public static final MapColor f_283906_ = new MapColor(6);
	/** STONE */
	public static final MapColor f_283947_ = new MapColor(11);
	/** WATER */
	public static final MapColor f_283864_ = new MapColor(12);

	/**
	 * This stub keeps no RGB colour, unlike the game's.
	 */
	private final int id;

	public MapColor(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "MapColor{" + id + "}";
	}
}
