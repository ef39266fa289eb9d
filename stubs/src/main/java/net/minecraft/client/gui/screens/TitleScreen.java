// Stand-in for net.minecraft.client.gui.screens.TitleScreen (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** The main menu; the host opens it once the client has started. */
public class TitleScreen extends Screen {
	public TitleScreen() {
		super(Component.m_237119_());
	}
}
