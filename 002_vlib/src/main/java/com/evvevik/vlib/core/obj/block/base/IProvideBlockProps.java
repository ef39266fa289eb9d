package com.evvevik.vlib.core.obj.block.base;

/**
 * Provides the BlockProps that also carry the properties of the block's item.
 */
public interface IProvideBlockProps {

  BlockProps getBlockProps();
}
