// Stand-in for net.minecraftforge.client.event.ScreenEvent (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
	private final Screen screen;

	public ScreenEvent(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	/** Fired before a screen opens. */
	@Cancelable
	public static class Opening extends ScreenEvent {
		private final Screen newScreen;

		public Opening(Screen currentScreen, Screen screen) {
			super(screen);
			this.newScreen = screen;
		}

		public Screen getNewScreen() {
			return newScreen;
		}
	}
}
