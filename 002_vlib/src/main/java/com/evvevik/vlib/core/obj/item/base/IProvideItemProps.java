package com.evvevik.vlib.core.obj.item.base;

/**
 * Provides the ItemProps that put an item in its creative tab.
 */
public interface IProvideItemProps {

	ItemProps getProperties();
}
