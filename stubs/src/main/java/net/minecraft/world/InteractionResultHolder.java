// Stand-in for net.minecraft.world.InteractionResultHolder (Minecraft/Forge host class); not part of the product.
package net.minecraft.world;

/**
 * Keeps neither result nor object, unlike Minecraft.
 */
public class InteractionResultHolder<T> {
	/** success */
	public static <T> InteractionResultHolder<T> m_19090_(T object) {
		return new InteractionResultHolder<>();
	}

	/** pass */
	public static <T> InteractionResultHolder<T> m_19098_(T object) {
		return new InteractionResultHolder<>();
	}
}
