// Stand-in for com.mojang.blaze3d.vertex.BufferUploader (Minecraft/Forge host class); not part of the product.
package com.mojang.blaze3d.vertex;

/** No renderer here: the finished buffer is dropped. */
public class BufferUploader {
	/** drawWithShader */
	public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
	}
}
