package com.evvevik.vlib.core.util.color;

/**
 * Channels of a packed colour, laid out as alpha, red, green, blue from the high byte down (the
 * packing of {@link Color4#calcMCColor(int, int, int, int)}).
 */
public class ColorUtil {

	public static int getA(int rgba) {
		// The mask drops the sign bits the shift copies in, so alpha above 127 still gives 0..255.
		return (rgba >> 24) & 0xFF;
	}

	public static int getR(int rgba) {
		return (rgba >> 16) & 0xFF;
	}

	public static int getG(int rgba) {
		return (rgba >> 8) & 0xFF;
	}

	public static int getB(int rgba) {
		return rgba & 0xFF;
	}

	/**
	 * The float forms take one channel's value, 0..255, and give it as 0..1.
	 */
	public static float getRF(int r) {
		// Not clamped, so 510 gives 2.0.
		return r / 255f;
	}

	public static float getGF(int g) {
		return g / 255f;
	}

	public static float getBF(int b) {
		return b / 255f;
	}

	public static float getAF(int a) {
		return a / 255f;
	}

	public static int calcRGBA(int r, int g, int b, int a) {
		return Color4.calcMCColor(r, g, b, a);
	}
}
