// Stand-in for net.minecraft.client.renderer.LightTexture (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.renderer;

public class LightTexture {
	/** FULL_BRIGHT: packed light coordinates (block 15, sky 15) */
	public static final int f_173040_ = 15728880;
}
