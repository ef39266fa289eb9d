package com.evvevik.vlib.core.obj.tileentity.module.base;

import com.evvevik.vlib.core.obj.tileentity.module.Module;

/**
 * Builds one module; BUILDER is the builder's own type.
 */
public interface IModuleBuilder<MODULE extends Module, BUILDER extends Module.AbstractBuilder>
{
    /**
     * Module.AbstractBuilder.addModule calls this once for each add.
     */
    MODULE build();
}
