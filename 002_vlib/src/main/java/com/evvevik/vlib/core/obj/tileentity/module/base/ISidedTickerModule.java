package com.evvevik.vlib.core.obj.tileentity.module.base;

/**
 * A sub-module that a SidedTickerModule ticks on each side after its own hooks.
 */
public interface ISidedTickerModule extends ITickClient, ITickCommon, ITickServer
{
}
