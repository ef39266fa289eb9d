// Stand-in for net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A container block entity that may be filled from a loot table (none are loaded in the stand-in). */
public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
	protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}
}
