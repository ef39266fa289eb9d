// Stand-in for net.minecraft.client.gui.screens.MenuScreens (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * The screen factory registered for each menu type. The host opens the screen for a menu it has
 * built on the client with {@link #openScreen}.
 */
public class MenuScreens {
	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

	@FunctionalInterface
	public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
		/** create */
		U m_96214_(T menu, Inventory inventory, Component title);
	}

	/** register: one factory per menu type; a second one for the same type is an error */
	public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
		if (SCREENS.putIfAbsent(type, factory) != null)
			throw new IllegalStateException("Duplicate registration for " + type);
	}

	/**
	 * Makes the screen registered for the type from the client menu, the local player's inventory
	 * and the title, makes the menu the player's open menu and shows the screen. Returns the screen,
	 * or null (nothing opened) when no factory is registered for the type.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static Screen openScreen(MenuType<?> type, AbstractContainerMenu menu, Component title) {
		ScreenConstructor factory = SCREENS.get(type);
		if (factory == null)
			return null;
		Minecraft mc = Minecraft.m_91087_();
		Screen screen = (Screen) factory.m_96214_(menu, mc.f_91074_.m_150109_(), title);
		mc.f_91074_.f_36096_ = menu;
		mc.m_91152_(screen);
		return screen;
	}

	/** Forgets every factory (for a fresh host start; Minecraft.reset() calls it). */
	public static void clear() {
		SCREENS.clear();
	}
}
