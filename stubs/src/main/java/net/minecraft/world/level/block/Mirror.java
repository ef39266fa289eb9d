// Stand-in for net.minecraft.world.level.block.Mirror (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** A flip of a structure or a block. */
public enum Mirror {
	NONE, LEFT_RIGHT, FRONT_BACK;

	/** mirror: the direction after the flip (left-right swaps north and south, front-back east and west). */
	public Direction m_54848_(Direction d) {
		if (this == FRONT_BACK && (d == Direction.EAST || d == Direction.WEST)) return d.m_122424_();
		if (this == LEFT_RIGHT && (d == Direction.NORTH || d == Direction.SOUTH)) return d.m_122424_();
		return d;
	}

	/** getRotation: the turn that the flip amounts to for this facing. */
	public Rotation m_54846_(Direction d) {
		return m_54848_(d) != d ? Rotation.CLOCKWISE_180 : Rotation.NONE;
	}
}
