// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
	/** NO_OVERLAY: packed overlay coordinates (u 0, v 10) */
	public static final int f_118083_ = 10 << 16;
}
