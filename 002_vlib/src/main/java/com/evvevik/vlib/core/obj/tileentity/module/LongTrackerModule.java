/*
 * Runs a repeating timed process on the server side of a modular tile, counted in long ticks. Each
 * serverTick tries to start a process when the counter is neither started nor complete. It then
 * advances a started counter by a clamped and validated tick amount, and finishes the process when
 * the counter is complete and finishing is allowed. Every decision and side effect comes from a
 * callback set through the builder, which fills unset callbacks with defaults and requires a
 * process duration. The counter is saved and loaded under the key "counter" for each SaveDataType
 * the validSaveDataTypes callback accepts.
 */
package com.evvevik.vlib.core.obj.tileentity.module;

import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.tick.LongTickCounter;
import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.core.util.logic.lambda.Action1a;
import com.evvevik.vlib.core.util.logic.lambda.Function1a;
import com.evvevik.vlib.core.util.logic.lambda.Provider;

import net.minecraft.nbt.CompoundTag;

public class LongTrackerModule extends SidedTickerModule {

    /**
     * Shared progress state for the process: serverTick, save, load and the public getters all
     * read or change this one counter.
     */
    protected volatile          LongTickCounter             counter = new LongTickCounter();

    protected volatile          Provider<Boolean>           canStartProcess;

    protected volatile          Function1a<Long, Long>      validateProcessable;

    protected volatile          Provider<Boolean>           canCompleteProcess;

    protected volatile          Action                      onProcessStarted;

    protected volatile          Action1a<Long>              onProcessTicks;

    protected volatile          Action                      onIdleTick;

    protected volatile          Action                      onComplete;

    protected volatile          Provider<Long>              getMaxTickRate;

    protected volatile          Provider<Long>              getProcessDuration;

    /**
     * Decides for each SaveDataType whether the counter takes part in save and load; the builder
     * default accepts every type.
     */
    protected volatile          Function1a<SaveDataType, Boolean> validSaveDataTypes;

    protected LongTrackerModule()
    {
        // Leaves the counter at a zero duration until the first process starts or load restores
        // it.
        counter.reset(0L);
    }

    /**
     * Does not call super, so the server handler and sidedModules given to the builder are not
     * ticked by this module. The three steps run in order in one call, so a process can start,
     * advance and complete within a single serverTick.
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
            // The max tick rate (default 1) goes through the counter's clampTicks, and the
            // validate callback may then change it. With the identity default, a rate of 5 stays 5
            // unless clampTicks lowers it.
            long ticks = counter.clampTicks(getMaxTickRate.request());
            ticks = validateProcessable.execute(ticks);
            // Zero or negative ticks after validation count as idle: the counter is not advanced
            // and onIdleTick runs instead.
            if (ticks > 0)
            {
                counter.tick(ticks);
                onProcessTicks.execute(ticks);
            }
            else
            {
                onIdleTick.execute();
            }
        }

        // Completion waits on canCompleteProcess, so a complete counter stays complete across
        // ticks until the callback allows it. The counter is already reset to a zero duration when
        // onComplete runs.
        if (counter.isComplete() && canCompleteProcess.request())
        {
            counter.reset(0L);
            onComplete.execute();
        }

    }

    /**
     * Empty override: nothing runs on the client side, including any client handler or
     * sidedModules from the builder.
     */
    @Override
    public void clientTick()
    {
    }

    @Override
    public void commonTick()
    {
    }

    @Override
    public CompoundTag save(CompoundTag nbt, SaveDataType type)
    {
        // The serialized counter is written only for accepted types; super.save runs either way
        // and its result is returned.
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

    private void startNewProcess()
    {
        // If canStartProcess refuses, nothing changes, and serverTick tries again on each later
        // call while the counter is neither started nor complete.
        if (canStartProcess.request())
        {
            // onProcessStarted runs before the duration is requested, so it can change state that
            // getProcessDuration reads.
            onProcessStarted.execute();
            counter.reset(getProcessDuration.request());
            counter.start();
        }
    }

    /**
     * Resets to a zero duration without firing onComplete or any other callback.
     */
    public void reset()
    {
        counter.reset(0L);
    }

    public boolean hasStarted()
    {
        return counter.hasStarted();
    }

    public long getCurrentDuration()
    {
        return counter.getDuration();
    }

    public long getCurrentProgress()
    {
        return counter.getProgress();
    }

    /**
     * Float division of progress by duration, so progress 30 of 120 gives 0.25. A duration of 0
     * yields NaN or infinity rather than an exception.
     */
    public float getProgressScale()
    {
        return (float) getCurrentProgress() / (float) getCurrentDuration();
    }

    /**
     * The concrete builder, whose newModule creates a plain LongTrackerModule.
     */
    @SuppressWarnings("unchecked")
    public static final class Builder extends AbstractBuilder<LongTrackerModule, Builder>
    {

        protected Builder()
        {
        }

        @Override
        protected LongTrackerModule newModule()
        {
            return new LongTrackerModule();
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
    public static abstract class AbstractBuilder<MODULE extends LongTrackerModule, BUILDER extends AbstractBuilder<MODULE, BUILDER>>
            extends SidedTickerModule.AbstractBuilder<MODULE, BUILDER>
    {

        protected volatile          Provider<Boolean>           canStartProcess;

        protected volatile          Function1a<Long, Long>      validateProcessable;

        protected volatile          Provider<Boolean>           canCompleteProcess;

        protected volatile          Action                      onProcessStarted;

        protected volatile          Action1a<Long>              onProcessTicks;

        protected volatile          Action                      onIdleTick;

        protected volatile          Action                      onComplete;

        protected volatile          Provider<Long>              getMaxTickRate;

        protected volatile          Provider<Long>              getProcessDuration;

        protected volatile          Function1a<SaveDataType, Boolean> validSaveDataTypes;

        protected AbstractBuilder()
        {
        }


        /**
         * Unset callbacks become defaults: start and completion are always allowed, ticks pass
         * through unchanged, actions do nothing, the max tick rate is 1 and every save type is
         * accepted. Only the process duration has no default. Without it a NullPointerException is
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
            module.getMaxTickRate = getMaxTickRate != null ? getMaxTickRate : () -> 1L;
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
         * The callback receives the clamped tick amount on each server tick and returns the amount
         * to apply; a result of 0 or less makes that tick idle.
         */
        public BUILDER checkAndValidateProcessable(Function1a<Long, Long> validateProcessable)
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

        public BUILDER onProcessTick(Action1a<Long> onProcessTick)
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

        public BUILDER maxTickRate(Provider<Long> getMaxTickRate)
        {
            this.getMaxTickRate = getMaxTickRate;
            return thisBuilder();
        }

        /**
         * Required: addInternals throws if this was never called or was given null.
         */
        public BUILDER processDuration(Provider<Long> getProcessDuration)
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
