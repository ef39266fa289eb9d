package com.evvevik.vlib.core.obj.tileentity.module.base;

/**
 * Marks a block entity that hosts a module tree, so modules can be ticked with it.
 */
public interface IModularTile
{
}
