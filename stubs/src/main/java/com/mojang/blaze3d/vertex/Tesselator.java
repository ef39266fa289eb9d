// Stand-in for com.mojang.blaze3d.vertex.Tesselator (Minecraft/Forge host class); not part of the product.
package com.mojang.blaze3d.vertex;

public class Tesselator {
	private static final Tesselator INSTANCE = new Tesselator();

	private final BufferBuilder builder = new BufferBuilder();

	/** getInstance */
	public static Tesselator m_85913_() {
		return INSTANCE;
	}

	/** getBuilder */
	public BufferBuilder m_85915_() {
		return builder;
	}

	/** end: finishes the builder's batch and hands it to the (drawing-free) uploader */
	public void m_85914_() {
		BufferUploader.m_231202_(builder.m_231175_());
	}
}
