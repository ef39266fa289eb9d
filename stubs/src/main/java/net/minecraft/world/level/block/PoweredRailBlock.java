// Stand-in for net.minecraft.world.level.block.PoweredRailBlock (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A powered or activator rail. */
public class PoweredRailBlock extends BaseRailBlock {
	/**
	 * isActivator is ignored here, unlike Minecraft.
	 */
	protected PoweredRailBlock(BlockBehaviour.Properties properties, boolean isActivator) {
		super(true, properties);
	}
}
