// Stand-in for net.minecraft.network.chat.HoverEvent (Minecraft/Forge host class); not part of the product.
package net.minecraft.network.chat;

/**
 * Unlike Minecraft's class, this one has no equals, so instances compare by identity.
 */
public class HoverEvent {
	private final Action<?> action;
	private final Object value;

	public <T> HoverEvent(Action<T> action, T value) {
		this.action = action;
		this.value = value;
	}

	public Action<?> getAction() {
		return action;
	}

	public Object getValue() {
		return value;
	}

	public static final class Action<T> {
		public static final Action<Component> SHOW_TEXT = new Action<>("show_text");
		private final String name;

		private Action(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
