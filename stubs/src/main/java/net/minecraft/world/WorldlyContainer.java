// Stand-in for net.minecraft.world.WorldlyContainer (Minecraft/Forge host class); not part of the product.
package net.minecraft.world;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

/** A container whose slots are reached per side. */
public interface WorldlyContainer extends Container {
	/** getSlotsForFace */
	int[] m_7071_(Direction side);

	/** canPlaceItemThroughFace */
	boolean m_7155_(int slot, ItemStack stack, Direction side);

	/** canTakeItemThroughFace */
	boolean m_7157_(int slot, ItemStack stack, Direction side);
}
