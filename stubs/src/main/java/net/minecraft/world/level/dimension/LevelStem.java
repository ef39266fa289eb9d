// Stand-in for net.minecraft.world.level.dimension.LevelStem (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.dimension;

import net.minecraft.core.Holder;

/** A dimension as the world settings list it. */
public class LevelStem {
	private final Holder<DimensionType> type;

	/**
	 * This stub has no generator, unlike the game's.
	 */
	public LevelStem(Holder<DimensionType> type) {
		this.type = type;
	}

	/** type */
	public Holder<DimensionType> f_63975_() {
		return type;
	}
}
