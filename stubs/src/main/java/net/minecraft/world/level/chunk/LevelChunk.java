// Stand-in for net.minecraft.world.level.chunk.LevelChunk (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

/** A 16x16 column of a level. */
public class LevelChunk {
	private final Level level;
	public final int x, z;

	public LevelChunk(Level level, int x, int z) {
		this.level = level;
		this.x = x;
		this.z = z;
	}

	/** getLevel */
	public Level m_62953_() {
		return level;
	}
}
