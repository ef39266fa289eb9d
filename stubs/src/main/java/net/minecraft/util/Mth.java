// Stand-in for net.minecraft.util.Mth (Minecraft/Forge host class); not part of the product.
package net.minecraft.util;

public final class Mth {
	private Mth() {
	}

	/** clamp */
	public static float m_14036_(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	/** cos */
	public static float m_14089_(float value) {
		// Exact, unlike Minecraft's sine table.
		return (float) Math.cos(value);
	}

	/** floor */
	public static int m_14107_(double value) {
		return (int) Math.floor(value);
	}
}
