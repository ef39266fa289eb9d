package com.evvevik.vlib.core.obj.tileentity.module.base;

/**
 * Runs on each client tick.
 */
public interface ITickClient
{
    void clientTick();
}
