// Stand-in for net.minecraft.world.ContainerListener (Minecraft/Forge host class); not part of the product.
package net.minecraft.world;

@FunctionalInterface
public interface ContainerListener {
	/** containerChanged */
	void m_5757_(Container container);
}
