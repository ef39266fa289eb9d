// Stand-in for net.minecraft.util.RandomSource (Minecraft/Forge host class); not part of the product.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	/** create */
	static RandomSource m_216327_() {
		Random random = new Random(System.nanoTime());
		return new RandomSource() {
			@Override
			public float m_188501_() {
				return random.nextFloat();
			}
		};
	}

	/** nextFloat */
	float m_188501_();
}
