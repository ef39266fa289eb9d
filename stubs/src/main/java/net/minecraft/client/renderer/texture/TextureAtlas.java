// Stand-in for net.minecraft.client.renderer.texture.TextureAtlas (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
	/** LOCATION_BLOCKS */
	public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");
	public static final ResourceLocation LOCATION_BLOCKS = f_118259_;
}
