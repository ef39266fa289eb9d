package com.evvevik.vlib.core.util.wrapped;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class VLTileType
{
	
	/**
	 * Create a new tile type with the given factory and valid blocks.
	 * @param factoryIn a factory function to create a new tile entity of this type
	 * @param id the {@link VLID id} attached to the all-encompassing registry for tile types. Unique.
	 * @param validBlocks Optional blocks that will be able to have the created tile
	 * @return a new {@link BlockEntityType} with the given id
	 * @param <T> extends {@link BlockEntity}
	 *
	 */
	public static <T extends BlockEntity> BlockEntityType<? extends T> create(BlockEntityType.BlockEntitySupplier<? extends T> factoryIn, VLID id, Block... validBlocks)
	{
		// validBlocks may be empty.
		BlockEntityType.Builder<? extends T> builder = BlockEntityType.Builder.m_155273_(factoryIn, validBlocks);
		BlockEntityType<? extends T> t = builder.m_58966_(null);
		// Attaches the id so RegistryNames.of reports it before registration. The type is not
		// registered here.
		RegistryNames.name(t, id);
		return t;
	}
	
}
