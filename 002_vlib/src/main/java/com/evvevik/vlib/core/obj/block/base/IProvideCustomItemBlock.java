package com.evvevik.vlib.core.obj.block.base;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

/**
 * A block that supplies its own BlockItem when it is registered.
 */
public interface IProvideCustomItemBlock {

  /**
   * Given the block being registered, so the returned item can be built for that block.
   */
  BlockItem getCustomBlockItem(Block block);
}
