// Stand-in for net.minecraftforge.client.event.ScreenEvent (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
	protected final Screen screen;

	public ScreenEvent(Screen screen) {
		this.screen = screen;
	}

	/** Fired before a screen opens. */
	public static class Opening extends ScreenEvent {
		public Opening(Screen screen) {
			super(screen);
		}

		public Screen getNewScreen() {
			return screen;
		}
	}
}
