package com.evvevik.vlib.core.obj.tileentity.module.base;

/**
 * Runs on each tick, on both sides.
 */
public interface ITickCommon
{
    /**
     * The same code runs on client and server, so it must not rely on either side.
     */
    void commonTick();
}
