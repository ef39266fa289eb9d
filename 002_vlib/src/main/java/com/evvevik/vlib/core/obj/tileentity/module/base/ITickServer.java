package com.evvevik.vlib.core.obj.tileentity.module.base;

/**
 * Runs on each server tick.
 */
public interface ITickServer
{
    void serverTick();
}
