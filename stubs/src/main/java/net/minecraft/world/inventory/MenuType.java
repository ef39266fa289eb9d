// Stand-in for net.minecraft.world.inventory.MenuType (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

/** A menu kind: makes its menus on either side. */
public class MenuType<T extends AbstractContainerMenu> {
	private final MenuSupplier<T> constructor;

	public MenuType(MenuSupplier<T> constructor) {
		this.constructor = constructor;
	}

	/** create */
	public T m_39985_(int containerId, Inventory inventory) {
		return constructor.m_39994_(containerId, inventory);
	}

	/** Forge: create with the data the server sent along (for a Forge factory) */
	public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
		return constructor instanceof IContainerFactory<T> f ? f.create(containerId, inventory, extraData) : m_39985_(containerId, inventory);
	}

	@FunctionalInterface
	public interface MenuSupplier<T extends AbstractContainerMenu> {
		/** create */
		T m_39994_(int containerId, Inventory inventory);
	}
}
