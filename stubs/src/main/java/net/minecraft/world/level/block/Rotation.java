// Stand-in for net.minecraft.world.level.block.Rotation (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** A turn about the vertical axis. */
public enum Rotation {
	NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

	/** rotate a horizontal direction; up and down stay. */
	public Direction m_55954_(Direction d) {
		if (d == Direction.UP || d == Direction.DOWN) return d;
		return switch (this) {
			case CLOCKWISE_90 -> d.m_122427_();
			case CLOCKWISE_180 -> d.m_122424_();
			case COUNTERCLOCKWISE_90 -> d.m_122428_();
			default -> d;
		};
	}
}
