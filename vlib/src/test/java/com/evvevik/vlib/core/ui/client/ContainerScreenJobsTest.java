/*
 * Registers a screen factory for a menu type, opens the screen through MenuScreens.openScreen and
 * checks it. It becomes the client's current screen, keeps its menu, centres its panel, and routes
 * clicks both to a button inside the panel and to a side menu button outside it. The test needs
 * this order: reset, start the client with VLib, join a player, register the factory, then build
 * the menu and open it. MenuScreen records every element passed to mouseClickedResponse in
 * clicked, and the test reads that list.
 */
package com.evvevik.vlib.core.ui.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.button.TextButton;
import com.evvevik.vlib.core.ui.client.screen.element.sidemenu.SideMenuButton;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import standin.host.Host;

/** A screen built on VLContainerScreen, opened through its menu's screen factory. */
class ContainerScreenJobsTest {

	/**
	 * TYPE is built from Menu::new, and Menu's constructor passes TYPE back to super, so each menu
	 * carries this same type.
	 */
	static final MenuType<Menu> TYPE = new MenuType<>(Menu::new);

	static class Menu extends AbstractContainerMenu {
		Menu(int id, Inventory inventory) {
			super(TYPE, id);
		}
		@Override
		public ItemStack m_7648_(Player player, int index) {
			// Returns ItemStack.f_41583_ for any index.
			return ItemStack.f_41583_;
		}
		@Override
		public boolean m_6875_(Player player) {
			// Returns true for any player.
			return true;
		}
	}

	/** A button in the panel and a side menu button left of it. */
	static class MenuScreen extends VLContainerScreen<Menu> {
		final List<IElement> clicked = new ArrayList<>();
		TextButton button;
		SideMenuButton side;

		MenuScreen(Menu menu, Inventory inventory, Component title) {
			super(menu, inventory, title);
			// In a 427x240 window a 176x166 panel is centred at 427 / 2 - 88 = 125 and 240 / 2 -
			// 83 = 37.
			setGuiSize(176, 166);
		}

		@Override
		protected void addElements() {
			// Panel-relative (10, 20) becomes screen x 135 to 185 and y 57 to 77, which is where
			// the click at (140, 60) lands.
			addElement(button = new TextButton("ok", 50, 20), 10, 20);
			addElement(side = new SideMenuButton("side", 12, 12, StandardThemeAssets.TEX_SYM_FLAT_48_WRENCH,
					StandardThemeAssets.TEX_SYM_FLAT_48_WRENCH, StandardThemeAssets.TEX_SYM_FLAT_48_WRENCH,
					StandardThemeAssets.TEX_SYM_FLAT_48_WRENCH), getSideMenuX(), getSizeMenuY());
			nextMenuButton();
		}

		@Override
		public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
			// Appends every clicked element in order and keeps duplicates; the test only checks
			// membership.
			clicked.add(element);
		}
	}

	@Test
	void aContainerScreenOpensThroughItsMenusFactory() {
		Minecraft.reset();
		Host host = Host.client();
		host.start(VLib::new);
		host.joinPlayer(new GameProfile(UUID.randomUUID(), "alex"));
		// The factory must be registered before openScreen, which looks it up by TYPE.
		MenuScreens.m_96206_(TYPE, MenuScreen::new);

		Menu menu = TYPE.m_39985_(1, Minecraft.m_91087_().f_91074_.m_150109_());
		MenuScreen screen = (MenuScreen) MenuScreens.openScreen(TYPE, menu, Component.m_237113_("Box"));
		assertSame(screen, Minecraft.m_91087_().f_91080_);
		assertSame(menu, screen.m_6262_());
		assertEquals(125, screen.getGuiX());
		assertEquals(37, screen.getGuiY());

		screen.m_6375_(140, 60, 0);
		assertTrue(screen.clicked.contains(screen.button));
		// The side menu button sits left of the panel (x 113 to 125) and still takes its click.
		assertEquals(113, screen.side.getActualX());
		// x 118 lies inside the side button's 113 to 125, left of the panel's edge at 125.
		screen.m_6375_(118, 45, 0);
		assertTrue(screen.clicked.contains(screen.side));
	}
}
