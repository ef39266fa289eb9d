// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A named sprite of an atlas; here every sprite covers the whole atlas (UV 0..1). */
public class TextureAtlasSprite {
	public TextureAtlasSprite(ResourceLocation atlas, ResourceLocation name) {
	}

	/** getU0 */
	public float m_118409_() {
		return 0.0F;
	}

	/** getU1 */
	public float m_118410_() {
		return 1.0F;
	}

	/** getV0 */
	public float m_118411_() {
		return 0.0F;
	}

	/** getV1 */
	public float m_118412_() {
		return 1.0F;
	}
}
