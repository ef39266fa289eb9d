// Stand-in for net.minecraft.client.KeyMapping (Minecraft/Forge host class); not part of the product.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** A key binding: the key it is bound to (name and category are not kept). */
public class KeyMapping {
	private final InputConstants.Key key;

	public KeyMapping(String name, int keyCode, String category) {
		this.key = InputConstants.m_84827_(keyCode, 0);
	}

	/** Forge: whether the key is this binding's key (no modifier keys or contexts here). */
	public boolean isActiveAndMatches(InputConstants.Key key) {
		return this.key.equals(key);
	}
}
