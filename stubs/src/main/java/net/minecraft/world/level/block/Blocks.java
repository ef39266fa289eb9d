// Stand-in for net.minecraft.world.level.block.Blocks (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** The few game blocks the code names. */
public final class Blocks {
	/** AIR */
	public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_().m_60910_().m_222994_().m_60996_());
	/** CAVE_AIR */
	public static final Block f_50627_ = new Block(BlockBehaviour.Properties.m_284310_().m_60910_().m_222994_().m_60996_());
	/** STONE */
	public static final Block f_50060_ = new Block(BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(1.5F, 6.0F));
	public static final Block AIR = f_50016_, CAVE_AIR = f_50627_;

	private Blocks() {
	}
}
