package com.evvevik.vlib.core.obj.item.base;

import com.evvevik.vlib.core.obj.base.IProvideID;

/**
 * Marks a library item: it has an ID and ItemProps.
 */
public interface IVLItem extends IProvideID, IProvideItemProps {
}
