package com.evvevik.vlib.core.obj.block.base;

import com.evvevik.vlib.core.obj.base.IProvideID;

/**
 * Marks a library block: it has an ID and BlockProps.
 */
public interface IVLBlock extends IProvideBlockProps, IProvideID {
}
