// Stand-in for net.minecraft.world.Container (Minecraft/Forge host class); not part of the product.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Numbered item slots. */
public interface Container {
	int LARGE_MAX_STACK_SIZE = 64;

	/** getContainerSize */
	int m_6643_();

	/** isEmpty */
	boolean m_7983_();

	/** getItem */
	ItemStack m_8020_(int slot);

	/** removeItem: takes up to count from the slot */
	ItemStack m_7407_(int slot, int count);

	/** removeItemNoUpdate */
	ItemStack m_8016_(int slot);

	/** setItem */
	void m_6836_(int slot, ItemStack stack);

	/** getMaxStackSize */
	default int m_6893_() {
		return LARGE_MAX_STACK_SIZE;
	}

	/** setChanged */
	void m_6596_();

	/** stillValid */
	boolean m_6542_(Player player);

	/** canPlaceItem */
	default boolean m_7013_(int slot, ItemStack stack) {
		return true;
	}

	/** clearContent */
	void m_6211_();

	default ItemStack getItem(int slot) {
		return m_8020_(slot);
	}
}
