// Stand-in for org.lwjgl.glfw.GLFW (Minecraft/Forge host class); not part of the product.
package org.lwjgl.glfw;

/** Key codes the code compares against (the values GLFW uses). */
public class GLFW {
	public static final int GLFW_KEY_E = 69;
	public static final int GLFW_KEY_ESCAPE = 256;
	public static final int GLFW_KEY_ENTER = 257;
	public static final int GLFW_KEY_BACKSPACE = 259;
	public static final int GLFW_KEY_DELETE = 261;
	public static final int GLFW_KEY_RIGHT = 262;
	public static final int GLFW_KEY_LEFT = 263;
	public static final int GLFW_KEY_HOME = 268;
	public static final int GLFW_KEY_END = 269;
	public static final int GLFW_KEY_KP_ENTER = 335;
	public static final int GLFW_KEY_LEFT_SHIFT = 340;
	public static final int GLFW_KEY_LEFT_ALT = 342;
	public static final int GLFW_KEY_RIGHT_SHIFT = 344;
	public static final int GLFW_KEY_RIGHT_ALT = 346;
}
