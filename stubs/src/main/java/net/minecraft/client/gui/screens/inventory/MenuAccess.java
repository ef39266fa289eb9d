// Stand-in for net.minecraft.client.gui.screens.inventory.MenuAccess (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

/** A screen showing a menu. */
public interface MenuAccess<T extends AbstractContainerMenu> {
	/** getMenu */
	T m_6262_();
}
