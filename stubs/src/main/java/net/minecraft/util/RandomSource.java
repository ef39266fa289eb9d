// Stand-in for net.minecraft.util.RandomSource (Minecraft/Forge host class); not part of the product.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	/** create */
	static RandomSource m_216327_() {
		return m_216335_(System.nanoTime());
	}

	/** create with a seed */
	static RandomSource m_216335_(long seed) {
		Random random = new Random(seed);
		return new RandomSource() {
			@Override
			public int m_188503_(int bound) {
				return random.nextInt(bound);
			}

			@Override
			public float m_188501_() {
				return random.nextFloat();
			}
		};
	}

	/** nextInt(bound) */
	int m_188503_(int bound);

	/** nextFloat */
	float m_188501_();
}
