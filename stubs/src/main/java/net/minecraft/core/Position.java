// Stand-in for net.minecraft.core.Position (Minecraft/Forge host class); not part of the product.
package net.minecraft.core;

/** A point in the world. */
public interface Position {
	double m_7096_();
	double m_7098_();
	double m_7094_();
}
