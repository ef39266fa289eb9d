// Stand-in for net.minecraft.world.level.block.DirectionalBlock (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** A block that faces one of the six directions; subclasses add {@link #f_52588_} to their states. */
public class DirectionalBlock extends Block {
	/** FACING */
	public static final DirectionProperty f_52588_ = DirectionProperty.m_61549_("facing", Direction.values());

	protected DirectionalBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
