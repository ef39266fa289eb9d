// Stand-in for net.minecraft.world.level.block.Mirror (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** A flip of a structure or a block. */
public enum Mirror {
	NONE, LEFT_RIGHT, FRONT_BACK;

	/** getRotation: the turn that the flip amounts to for this facing (left-right turns north and south, front-back east and west). */
	public Rotation m_54846_(Direction d) {
		boolean turned = this == FRONT_BACK && (d == Direction.EAST || d == Direction.WEST)
				|| this == LEFT_RIGHT && (d == Direction.NORTH || d == Direction.SOUTH);
		return turned ? Rotation.CLOCKWISE_180 : Rotation.NONE;
	}
}
