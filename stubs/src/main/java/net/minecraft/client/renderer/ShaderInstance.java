// Stand-in for net.minecraft.client.renderer.ShaderInstance (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.renderer;

/** A shader program; there are none here. */
public class ShaderInstance {
}
