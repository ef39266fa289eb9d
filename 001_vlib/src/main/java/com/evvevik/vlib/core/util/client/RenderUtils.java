/*
 * Writes coloured, textured vertices into a VertexConsumer. The long addQuad draws an upright quad
 * spanning two column points between yMin and yMax through the matrix-based addVertex, which fixes
 * full brightness, no overlay and an upward normal; the PoseStack overload writes white vertices
 * with an X-axis normal.
 */
package com.evvevik.vlib.core.util.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Matrix4f;

public class RenderUtils {

    /**
     * Placeholder; does nothing.
     */
    public static void addQuad(){
    }

    /**
     * Placeholder; does nothing.
     */
    public static void addVertex(){
    }

    public static void addQuad(Matrix4f matrixPos, PoseStack.Pose matrixNormal, VertexConsumer bufferIn, float red, float green, float blue, float alpha, int yMin, int yMax, float x1, float z1, float x2, float z2, float u1, float u2, float v1, float v2) {
        // The corner order is (x1,yMax), (x1,yMin), (x2,yMin), (x2,yMax), so u2 maps to x1, u1
        // maps to x2, and v1 lies on the top edge.
        addVertex(matrixPos, matrixNormal, bufferIn, red, green, blue, alpha, x1, yMax, z1, u2, v1);
        addVertex(matrixPos, matrixNormal, bufferIn, red, green, blue, alpha, x1, yMin, z1, u2, v2);
        addVertex(matrixPos, matrixNormal, bufferIn, red, green, blue, alpha, x2, yMin, z2, u1, v2);
        addVertex(matrixPos, matrixNormal, bufferIn, red, green, blue, alpha, x2, yMax, z2, u1, v1);
    }

    public static void addVertex(Matrix4f matrixPos, PoseStack.Pose matrixNormal, VertexConsumer vertexBuilder, float r, float g, float b, float a, float x, int y, float z, float texU, float texV) {
    vertexBuilder
            .addVertex(matrixPos, x, y, z)
            .setColor(r, g, b, a)
            .setUv(texU, texV)
            .setOverlay(OverlayTexture.NO_OVERLAY)
            .setLight(LightTexture.FULL_BRIGHT)
            .setNormal(matrixNormal, 0.0f, 1.0f, 0.0f);
    	}
    
    public static void addVertex(VertexConsumer builder, PoseStack stack, float x, float y, float z, float u, float v)
	{
		// Takes the stack's current top pose and sets neither overlay nor light, unlike the other
		// overload.
		builder.addVertex(stack.last().pose(), x, y, z).setColor(1.0F, 1.0F, 1.0F, 1.0F).setUv(u, v)
				.setNormal(1, 0, 0);

	}
}
