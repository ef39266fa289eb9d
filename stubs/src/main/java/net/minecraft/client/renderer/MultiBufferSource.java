// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.renderer;

/** Where renderers get their vertex buffers; nothing here draws. */
public interface MultiBufferSource {
}
