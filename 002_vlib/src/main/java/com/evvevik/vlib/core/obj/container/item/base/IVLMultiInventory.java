package com.evvevik.vlib.core.obj.container.item.base;

/**
 * An inventory made of several child inventories seen as one.
 */
public interface IVLMultiInventory extends IVLSerializableInventory {
}
