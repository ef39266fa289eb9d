// Stand-in for net.minecraft.world.phys.shapes.VoxelShape (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** A block shape, kept as one box (in block units, 0 to 1). */
public class VoxelShape {
	private final AABB box;

	public VoxelShape(AABB box) {
		this.box = box;
	}
}
