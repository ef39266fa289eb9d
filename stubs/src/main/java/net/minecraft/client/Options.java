// Stand-in for net.minecraft.client.Options (Minecraft/Forge host class); not part of the product.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

/** The client's settings, at their defaults. */
public class Options {
	/** keyInventory */
	public final KeyMapping f_92092_ = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
	/** advancedItemTooltips */
	public boolean f_92125_;
}
