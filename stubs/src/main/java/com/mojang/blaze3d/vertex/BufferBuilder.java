// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder (Minecraft/Forge host class); not part of the product.
package com.mojang.blaze3d.vertex;

/** Checks that begin and end pair up; the vertices are dropped, nothing is drawn. */
public class BufferBuilder implements VertexConsumer {
	/** What end() hands to the uploader. */
	public static final class RenderedBuffer {
	}

	private VertexFormat.Mode mode;

	/** begin */
	public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
		if (this.mode != null)
			throw new IllegalStateException("begin called again before end");
		this.mode = mode;
	}

	/** end */
	public RenderedBuffer m_231175_() {
		if (mode == null)
			throw new IllegalStateException("end called without begin");
		mode = null;
		return new RenderedBuffer();
	}

	@Override
	public VertexConsumer m_5483_(double x, double y, double z) {
		return this;
	}

	@Override
	public VertexConsumer m_85950_(float r, float g, float b, float a) {
		return this;
	}

	@Override
	public VertexConsumer m_7421_(float u, float v) {
		return this;
	}

	@Override
	public VertexConsumer m_86008_(int overlay) {
		return this;
	}

	@Override
	public VertexConsumer m_5601_(float x, float y, float z) {
		return this;
	}

	@Override
	public void m_5752_() {
	}
}
