/*
 * Runs a repeating timed process on the server side of a modular tile, counted in int ticks. It
 * follows the same flow as the long-tick tracker, but each step goes through a protected hook
 * method that by default forwards to a callback set on the builder. serverTick starts a process
 * when the counter is neither started nor complete, advances a started counter by a clamped and
 * validated amount, and finishes it when the counter is complete and finishing is allowed.
 * Subclasses can override one hook to change one step without replacing the callbacks. The counter
 * is saved and loaded under "counter" for accepted SaveDataTypes.
 */
package com.evvevik.vlib.core.obj.tileentity.module;

import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.tick.TickCounter;
import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.core.util.logic.lambda.Action1a;
import com.evvevik.vlib.core.util.logic.lambda.Function1a;
import com.evvevik.vlib.core.util.logic.lambda.Provider;

import net.minecraft.nbt.CompoundTag;

public class TrackerModule extends SidedTickerModule
{

    /**
     * One counter holds the process state that serverTick, restart, save, load and the getters
     * read and change.
     */
    protected volatile          TickCounter                 counter = new TickCounter();

    protected volatile          Provider<Boolean>           canStartProcess;

    protected volatile          Function1a<Integer, Integer> validateProcessable;

    protected volatile          Provider<Boolean>           canCompleteProcess;

    protected volatile          Action                      onProcessStarted;

    protected volatile          Action1a<Integer>           onProcessTicks;

    protected volatile          Action                      onIdleTick;

    protected volatile          Action                      onComplete;

    protected volatile          Provider<Integer>              getMaxTickRate;

    protected volatile          Provider<Integer>              getProcessDuration;

    protected volatile          Function1a<SaveDataType, Boolean> validSaveDataTypes;

    protected TrackerModule()
    {
        // Leaves the counter at a zero duration until the first process starts or load restores
        // it.
        counter.reset(0);
    }

    /**
     * Does not call super, so the builder's server handler and sidedModules are not ticked here.
     * Start, advance and completion run in that order in one call, so a short process can start
     * and finish within one serverTick.
     */
    @Override
    public void serverTick()
    {
        if (!counter.hasStarted() && !counter.isComplete())
        {
            startNewProcess();
        }

        if (counter.hasStarted())
        {
            // With the default callbacks, getMaxTickRate gives 1 and validation passes through
            // whatever clampTicks makes of that value.
            int ticks = counter.clampTicks(getMaxTickRate());
            ticks = validateProcessable(ticks);
            // A validated amount of 0 or less makes the tick idle: the counter is not advanced and
            // onIdleTick runs.
            if (ticks > 0)
            {
                counter.tick(ticks);
                onProcessTicks(ticks);
            }
            else
            {
                onIdleTick();
            }
        }

        // A complete counter waits here until canCompleteProcess allows completion. The counter is
        // reset before onCompleteProcess, so that hook runs after the reset.
        if (counter.isComplete() && canCompleteProcess())
        {
            counter.reset(0);
            onCompleteProcess();
        }
    }

    /**
     * Empty override: no client-side handler or sub-module is ticked by this module.
     */
    @Override
    public void clientTick()
    {

    }

    @Override
    public void commonTick()
    {

    }

    // Attempts to restart the process.
    public void restart()
    {
        // Unlike serverTick, this skips the hasStarted and isComplete checks, so an allowed start
        // calls reset with a fresh duration even while a process is running.
        startNewProcess();

    }

    protected void startNewProcess()
    {
        // A refused start changes nothing, and serverTick tries again on each later call while the
        // counter is neither started nor complete.
        if (canStartProcess())
        {
            // onProcessStarted runs before the duration is requested, so it can change state that
            // getProcessDuration reads.
            onProcessStarted();
            counter.reset(getProcessDuration());
            counter.start();
        }
    }

    /**
     * Unboxes the provider's Integer, so a provider that returns null throws a
     * NullPointerException here.
     */
    protected int getProcessDuration()
    {
        return getProcessDuration.request();
    }


    protected boolean canStartProcess()
    {
        return canStartProcess.request();
    }

    protected void onProcessStarted()
    {
        onProcessStarted.execute();
    }


    protected int getMaxTickRate()
    {
        return getMaxTickRate.request();
    }


    /**
     * Returns the number of ticks to apply; the default callback returns its input unchanged.
     */
    protected int validateProcessable(int ticks)
    {
        return validateProcessable.execute(ticks);
    }

    protected void onProcessTicks(int ticks)
    {
        onProcessTicks.execute(ticks);
    }

    protected void onIdleTick()
    {
        onIdleTick.execute();
    }


    protected boolean canCompleteProcess()
    {
        return canCompleteProcess.request();
    }

    protected void onCompleteProcess()
    {
        onComplete.execute();
    }

    @Override
    public CompoundTag save(CompoundTag nbt, SaveDataType type)
    {
        // Writes the counter only for accepted types; super.save runs in every case and its result
        // is returned.
        if (validSaveDataTypes.execute(type))
        {
            nbt.m_128365_("counter", counter.serializeNBT());
        }
        return super.save(nbt, type);
    }

    @Override
    public void load(CompoundTag nbt, SaveDataType type)
    {
        // Restores only when the type is accepted and nbt's m_128441_ check on "counter" passes;
        // otherwise the counter keeps its current state.
        if (validSaveDataTypes.execute(type) && nbt.m_128441_("counter"))
        {
            counter.deserializeNBT(nbt.m_128469_("counter"));
        }
        super.load(nbt, type);
    }

    /**
     * Resets to a zero duration without calling onCompleteProcess or any other hook.
     */
    public void reset()
    {
        counter.reset(0);
    }

    public boolean hasStarted()
    {
        return counter.hasStarted();
    }

    public int getCurrentDuration()
    {
        return counter.getDuration();
    }

    public int getCurrentProgress()
    {
        return counter.getProgress();
    }

    /**
     * Float division: progress 45 of 180 gives 0.25, and a duration of 0 yields NaN or infinity
     * rather than an exception.
     */
    public float getProgressScale()
    {
        return (float) getCurrentProgress() / (float) getCurrentDuration();
    }

    @SuppressWarnings("unchecked")
    public static final class Builder extends AbstractBuilder<TrackerModule, Builder>
    {

        protected Builder()
        {
        }

        @Override
        protected TrackerModule newModule()
        {
            return new TrackerModule();
        }

        @Override
        public Builder thisBuilder()
        {
            return this;
        }

    }

    /**
     * Collects the process callbacks, and addInternals copies them onto the module, so subclass
     * builders inherit the same setters and defaults.
     */
    @SuppressWarnings("unchecked")
    // The BUILDER generic represents the type of the builder class being extended
    public static abstract class AbstractBuilder<MODULE extends TrackerModule, BUILDER extends AbstractBuilder<MODULE, BUILDER>>
            extends SidedTickerModule.AbstractBuilder<MODULE, BUILDER>
    {

        protected volatile          Provider<Boolean>           canStartProcess;

        protected volatile          Function1a<Integer, Integer> validateProcessable;

        protected volatile          Provider<Boolean>           canCompleteProcess;

        protected volatile          Action                      onProcessStarted;

        protected volatile          Action1a<Integer>           onProcessTicks;

        protected volatile          Action                      onIdleTick;

        protected volatile          Action                      onComplete;

        protected volatile          Provider<Integer>           getMaxTickRate;

        protected volatile          Provider<Integer>              getProcessDuration;

        protected volatile          Function1a<SaveDataType, Boolean> validSaveDataTypes;


        protected AbstractBuilder()
        {
        }

        /**
         * Fills every unset callback with a default: starts and completions are allowed, ticks
         * pass through, actions do nothing, the max tick rate is 1 and all save types are
         * accepted. The process duration has no default. If it is unset, a NullPointerException is
         * thrown after the other fields are set and before super.addInternals runs.
         */
        @Override
        protected MODULE addInternals(MODULE module)
        {
            module.canStartProcess = canStartProcess != null ? canStartProcess : () -> true;
            module.validateProcessable = validateProcessable != null ? validateProcessable : t -> t;
            module.canCompleteProcess = canCompleteProcess != null ? canCompleteProcess : () -> true;
            module.onProcessStarted = onProcessStarted != null ? onProcessStarted : () -> {};
            module.onProcessTicks = onProcessTicks != null ? onProcessTicks : t -> {};
            module.onIdleTick = onIdleTick != null ? onIdleTick : () -> {};
            module.onComplete = onComplete != null ? onComplete : () -> {};
            module.getMaxTickRate = getMaxTickRate != null ? getMaxTickRate : () -> 1;
            module.validSaveDataTypes = validSaveDataTypes != null ? validSaveDataTypes : t -> true;
            if (getProcessDuration == null)
            {
                throw new NullPointerException("Process Duration cannot be null inside TrackerModule");
            }
            module.getProcessDuration = getProcessDuration;
            return super.addInternals(module);
        }

        public BUILDER canStartProcess(Provider<Boolean> canStartProcess)
        {
            this.canStartProcess = canStartProcess;
            return thisBuilder();
        }

        /**
         * The callback receives the clamped amount on each server tick and returns the amount to
         * apply; 0 or less makes the tick idle.
         */
        public BUILDER checkAndValidateProcessable(Function1a<Integer, Integer> validateProcessable)
        {
            this.validateProcessable = validateProcessable;
            return thisBuilder();
        }

        public BUILDER canCompleteProcess(Provider<Boolean> canCompleteProcess)
        {
            this.canCompleteProcess = canCompleteProcess;
            return thisBuilder();
        }

        public BUILDER onProcessStarted(Action onProcessStarted)
        {
            this.onProcessStarted = onProcessStarted;
            return thisBuilder();
        }

        public BUILDER onProcessTick(Action1a<Integer> onProcessTick)
        {
            this.onProcessTicks = onProcessTick;
            return thisBuilder();
        }

        public BUILDER onIdleTick(Action onIdleTick)
        {
            this.onIdleTick = onIdleTick;
            return thisBuilder();
        }

        public BUILDER onComplete(Action onComplete)
        {
            this.onComplete = onComplete;
            return thisBuilder();
        }

        public BUILDER maxTickRate(Provider<Integer> getMaxTickRate)
        {
            this.getMaxTickRate = getMaxTickRate;
            return thisBuilder();
        }

        /**
         * Required before building; addInternals throws when this provider is null.
         */
        public BUILDER processDuration(Provider<Integer> getProcessDuration)
        {
            this.getProcessDuration = getProcessDuration;
            return thisBuilder();
        }

        public BUILDER validSaveDataType(Function1a<SaveDataType, Boolean> validSaveDataTypes)
        {
            this.validSaveDataTypes = validSaveDataTypes;
            return thisBuilder();
        }

    }

}
