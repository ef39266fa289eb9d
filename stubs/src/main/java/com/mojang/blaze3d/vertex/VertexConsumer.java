// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (Minecraft/Forge host class); not part of the product.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Takes vertex data; the stand-in's consumers draw nothing. */
public interface VertexConsumer {
	/** vertex(x, y, z) */
	VertexConsumer m_5483_(double x, double y, double z);

	/** color */
	VertexConsumer m_85950_(float r, float g, float b, float a);

	/** uv */
	VertexConsumer m_7421_(float u, float v);

	/** overlayCoords */
	VertexConsumer m_86008_(int overlay);

	/** uv2: packed light coordinates */
	default VertexConsumer m_85969_(int light) {
		// The light is dropped; Minecraft's default passes it on to uv2(u, v).
		return this;
	}

	/** normal */
	VertexConsumer m_5601_(float x, float y, float z);

	/** endVertex */
	void m_5752_();

	/** vertex(matrix, x, y, z): the position transformed by the matrix */
	default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
		org.joml.Vector4f v = matrix.transform(new org.joml.Vector4f(x, y, z, 1.0F));
		return m_5483_(v.x(), v.y(), v.z());
	}

	/** normal(matrix, x, y, z) */
	default VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
		org.joml.Vector3f v = matrix.transform(new org.joml.Vector3f(x, y, z));
		return m_5601_(v.x(), v.y(), v.z());
	}
}
