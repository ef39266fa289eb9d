/*
 * Each factory returns a new builder, so callers never share one builder's list of sub-modules;
 * they chain addModule calls on it and finish with build.
 */
package com.evvevik.vlib.core.obj.tileentity.module;

import com.evvevik.vlib.core.util.logic.lambda.Provider;

/**
 * The public entry point for module builders, whose constructors are protected.
 */
public final class ModuleBuilders
{

    /**
     * Holds only static factories and is never instantiated.
     */
    private ModuleBuilders()
    {
    }

    public static Module.Builder module()
    {
        return new Module.Builder();
    }

    public static SidedTickerModule.Builder sidedTicker()
    {
        return new SidedTickerModule.Builder();
    }

    /**
     * The provider is handed to the builder as is, not read here.
     */
    public static NoAccelerationModule.Builder noAcceleration(Provider<Boolean> disableAcceleration)
    {
        return new NoAccelerationModule.Builder(disableAcceleration);
    }

    public static TrackerModule.Builder tracker()
    {
        return new TrackerModule.Builder();
    }

    public static LongTrackerModule.Builder longTracker()
    {
        return new LongTrackerModule.Builder();
    }

}
