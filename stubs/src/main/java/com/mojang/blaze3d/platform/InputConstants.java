// Stand-in for com.mojang.blaze3d.platform.InputConstants (Minecraft/Forge host class); not part of the product.
package com.mojang.blaze3d.platform;

public class InputConstants {
	/** A keyboard key by its GLFW key code (scan codes are not told apart here). */
	public static final class Key {
		private final int value;

		private Key(int value) {
			this.value = value;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Key && ((Key) o).value == value;
		}

		@Override
		public int hashCode() {
			return value;
		}
	}

	/** getKey(keyCode, scanCode) */
	public static Key m_84827_(int keyCode, int scanCode) {
		// scanCode is ignored, unlike Minecraft's getKey.
		return new Key(keyCode);
	}
}
