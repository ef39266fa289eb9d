/*
 * Writes vertices into a VertexConsumer. The full addQuad sends four corners of an upright quad
 * through the matrix-based addVertex, and each vertex is ended after its attributes are set. The
 * no-argument addQuad and addVertex do nothing.
 */
package com.evvevik.vlib.core.util.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class RenderUtils {

    public static void addQuad() {
    }

    public static void addVertex() {
    }

    public static void addQuad(Matrix4f matrixPos, Matrix3f matrixNormal, VertexConsumer bufferIn, float red, float green, float blue, float alpha, int yMin, int yMax, float x1, float z1, float x2, float z2, float u1, float u2, float v1, float v2) {
        // Corners run top then bottom at (x1, z1), then bottom then top at (x2, z2). u2 sits on
        // the x1 edge and u1 on the x2 edge, while v1 is at yMax and v2 at yMin.
        addVertex(matrixPos, matrixNormal, bufferIn, red, green, blue, alpha, x1, yMax, z1, u2, v1);
        addVertex(matrixPos, matrixNormal, bufferIn, red, green, blue, alpha, x1, yMin, z1, u2, v2);
        addVertex(matrixPos, matrixNormal, bufferIn, red, green, blue, alpha, x2, yMin, z2, u1, v2);
        addVertex(matrixPos, matrixNormal, bufferIn, red, green, blue, alpha, x2, yMax, z2, u1, v1);
    }

    /**
     * y is an int, so vertex heights fall on whole units. Each vertex gets the given colour, fixed
     * overlay and light constants, and a normal of (0, 1, 0) passed through matrixNormal.
     */
    public static void addVertex(Matrix4f matrixPos, Matrix3f matrixNormal, VertexConsumer vertexBuilder, float r, float g, float b, float a, float x, int y, float z, float texU, float texV) {
        vertexBuilder
                .m_252986_(matrixPos, x, y, z)
                .m_85950_(r,g,b,a)
                .m_7421_(texU,texV)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(LightTexture.f_173040_)
                .m_252939_(matrixNormal, 0.0f, 1.0f, 0.0f)
                .m_5752_();
    }

    /**
     * Uses the pose matrix from the top of stack, opaque white colour and a fixed (1, 0, 0) call;
     * no overlay or light value is set.
     */
    public static void addVertex(VertexConsumer builder, PoseStack stack, float x, float y, float z, float u, float v) {
        builder.m_252986_(stack.m_85850_().m_252922_(), x,y,z)
                .m_85950_(1f, 1f, 1f, 1.0f)
                .m_7421_(u, v)
                .m_5601_(1, 0, 0)
                .m_5752_();
    }
}
