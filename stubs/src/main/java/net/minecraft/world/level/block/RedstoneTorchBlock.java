// Stand-in for net.minecraft.world.level.block.RedstoneTorchBlock (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A redstone torch; the code only borrows its LIT property. */
public class RedstoneTorchBlock extends Block {
	/** LIT */
	public static final BooleanProperty f_55674_ = BooleanProperty.m_61465_("lit");

	protected RedstoneTorchBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
