package com.evvevik.vlib.core.obj.fluid.base;

import com.evvevik.vlib.core.obj.base.IProvideID;

/**
 * Marks a library fluid: it has an ID.
 */
public interface IVLFluid extends IProvideID {
}
