// Stand-in for org.lwjgl.opengl.GL11 (Minecraft/Forge host class); not part of the product.
package org.lwjgl.opengl;

/** No window and no GL context here: the calls change nothing. */
public class GL11 {
	public static final int GL_SCISSOR_TEST = 0x0C11;

	public static void glEnable(int cap) {
	}

	public static void glDisable(int cap) {
	}

	public static void glScissor(int x, int y, int width, int height) {
	}
}
