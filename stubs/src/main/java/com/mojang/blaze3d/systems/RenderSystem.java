// Stand-in for com.mojang.blaze3d.systems.RenderSystem (Minecraft/Forge host class); not part of the product.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** No renderer here: the render state calls change nothing. */
public class RenderSystem {
	public static void setShader(Supplier<ShaderInstance> shader) {
	}

	public static void setShaderTexture(int unit, ResourceLocation texture) {
	}

	public static void setShaderColor(float r, float g, float b, float a) {
	}

	public static void enableBlend() {
	}

	public static void disableBlend() {
	}
}
