// Stand-in for net.minecraft.world.level.LevelReader (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.dimension.DimensionType;

/** Read access to a level. */
public interface LevelReader extends BlockAndTintGetter {
	/** isClientSide */
	boolean m_5776_();

	default boolean isClientSide() { return m_5776_(); }

	/** dimensionType */
	DimensionType m_6042_();

	default DimensionType dimensionType() { return m_6042_(); }

	/** registryAccess */
	RegistryAccess m_9598_();

	default RegistryAccess registryAccess() { return m_9598_(); }

	/** hasChunkAt */
	boolean m_46805_(BlockPos pos);

	/** isAreaLoaded (Forge): the chunks at the centre, edges and corners of the square of the given radius are loaded. */
	default boolean isAreaLoaded(BlockPos center, int range) {
		// Samples only the centre, edges and corners; Forge checks every chunk in the square.
		for (int dx = -range; dx <= range; dx += Math.max(1, range)) {
			for (int dz = -range; dz <= range; dz += Math.max(1, range)) {
				if (!m_46805_(center.m_7918_(dx, 0, dz))) return false;
			}
		}
		return true;
	}
}
