/*
 * Runs a timed process on a TickCounter, where each call to tick() can add several ticks of
 * progress and fires callbacks as the process starts, advances, idles and finishes. The Builder
 * supplies every callback. It requires a duration provider and fills the other callbacks with
 * defaults. Only the counter's totals are saved to NBT, so the callbacks come from the Builder
 * each time and are never restored from saved data.
 */
package com.evvevik.vlib.core.obj.tileentity.base.tick;

import com.evvevik.vlib.core.io.nbt.INBTSerializer;
import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.core.util.logic.lambda.Action1a;
import com.evvevik.vlib.core.util.logic.lambda.Function1a;
import com.evvevik.vlib.core.util.logic.lambda.Provider;

import net.minecraft.nbt.CompoundTag;

/**
 * Processes up to a maximum amount of ticks per tile tick. -This allows several ticks of progress in a single tile tick-event, while the progress is saved as NBT.
 */
public class MultiTicker implements INBTSerializer {
	
	/**
	 * Each call runs three stages in order: start a process if none is running, add progress, then
	 * try to finish. With duration 0, all three can happen in one call.
	 */
	public void tick() {
		
		// This holds after reset(0), when total is 1 and progress is 0. If canStartPrcess refuses,
		// the counter stays in this state and the start is retried on the next call.
		if(!counter.hasStarted() && !counter.isComplete()) {
			startNewProcess();
		}
		
		if(counter.hasStarted()){
			// With duration 5 and rate 2, the total is 6 and start() sets progress to 1. Calls
			// then add 2, 2 and 1 ticks, because the clamp limits the last step to the 1 tick
			// left.
			int ticks = counter.clampTicks(getMaxTickRate.request());
			//how many of the ticks can actually be processed...
			ticks = checkAndValidateProcessable.execute(ticks);
			
			// A validated amount of zero or less counts as an idle tick and adds no progress.
			if(ticks > 0) {
				counter.tick(ticks);
				onProcessTicks.execute(ticks);
			}else onIdleTick.execute();
		}
		
		// If canCompleteProcess refuses, the counter stays complete. Later calls skip the start
		// and progress stages and only retry this check.
		if(counter.isComplete() && canCompleteProcess.request()) {
			counter.reset(0);
			onComplete.execute();
		}
	}
	
	private void startNewProcess() {
		if(!canStartPrcess.request()) return;
		onStartProcess.execute();
		
		// A duration of 0 gives a total of 1, so start() completes the counter at once.
		counter.reset(getProcessDuration.request());
		counter.start();
	}
	
	public void reset() {
		counter.reset(0);
	}
	
	public boolean hasStarted() {
		return counter.hasStarted();
	}
	
	public int getCurrentDuration() {
		return counter.getDuration();
	}
	
	public int getCurrentProgress() {
		return counter.getProgress();
	}

	/**
	 * A new counter has total 0 and progress 0, so it reads as complete until reset.
	 */
	private TickCounter counter = new TickCounter();
	
	//This depends on the proccess
	private Provider<Boolean> canStartPrcess;
	private Function1a<Integer, Integer> checkAndValidateProcessable;
	private Provider<Boolean> canCompleteProcess;
	
	//On Process Success
	private Action onStartProcess;
	private Action1a<Integer> onProcessTicks;
	private Action onIdleTick;
	private Action onComplete;
	
	//Duration
	private Provider<Integer> getMaxTickRate;
	private Provider<Integer> getProcessDuration;
	
	public static class Builder {
		
		public static Builder create() {
			return new Builder();
		}
		
		public Builder setCanStartProvider(Provider<Boolean> canStartProcessProvider) {
			this.canStartProcess = canStartProcessProvider;
			return this;
		}

		public Builder setCheckAndValidateProcessableProvider(Function1a<Integer, Integer> checkAndValidateProcessableProvider) {
			this.checkAndValidateProcessable = checkAndValidateProcessableProvider;
			return this;
		}

		public Builder setCanCompleteProcessProvider(Provider<Boolean> provider) {
			this.canCompleteProcess = provider;
			return this;
		}

		public Builder setOnStartProcessAction(Action action) {
			this.onStartProcess = action;
			return this;
		}

		public Builder setOnProcessTickAction(Action1a<Integer>  action) {
			this.onProcessTicks = action;
			return this;
		}

		public Builder setOnIdleTickAction(Action action) {
			this.onIdleTick = action;
			return this;
		}

		public Builder setOnCompleteProcessAction(Action action) {
			this.onCompleteProcess = action;
			return this;
		}

		public Builder setGetMaxTickRateProvider(Provider<Integer> provider) {
			this.getMaxTickRate = provider;
			return this;
		}

		public Builder setGetProcessDurationProvider(Provider<Integer> provider) {
			this.getProcessDuration = provider;
			return this;
		}
		
		//This depends on the proccess
		private Provider<Boolean> canStartProcess;
		private Function1a<Integer, Integer> checkAndValidateProcessable;
		private Provider<Boolean> canCompleteProcess;
		
		//On Process Success
		private Action onStartProcess;
		private Action1a<Integer> onProcessTicks;
		private Action onIdleTick;
		private Action onCompleteProcess;
		
		//Duration
		private Provider<Integer> getMaxTickRate;
		private Provider<Integer> getProcessDuration;
		
		public MultiTicker build() {;
			
			MultiTicker tracker = new MultiTicker();
			
			tracker.canStartPrcess = canStartProcess != null ? canStartProcess : ()-> true;
			tracker.checkAndValidateProcessable = checkAndValidateProcessable != null ? checkAndValidateProcessable : (amnt)-> amnt;
			tracker.canCompleteProcess = canCompleteProcess != null ? canCompleteProcess : ()-> true;
			
			tracker.onStartProcess = onStartProcess != null ? onStartProcess : ()-> {};
			tracker.onProcessTicks = onProcessTicks != null ? onProcessTicks : (amt)-> {};
			tracker.onIdleTick = onIdleTick != null ? onIdleTick : ()-> {};
			tracker.onComplete = onCompleteProcess != null ? onCompleteProcess : ()-> {};
			
			// By default, each call adds at most one tick of progress.
			tracker.getMaxTickRate = getMaxTickRate != null ? getMaxTickRate : ()-> 1;
			
			// Only the duration provider has no default, so build() fails when it is not set.
			if(getProcessDuration == null) throw new NullPointerException("Process Duration cannot be null inside a TickTracker");
			tracker.getProcessDuration = getProcessDuration;
			// A new counter reads as complete; reset it so the first tick starts a process, as TrackerModule does.
			tracker.reset();
			
			return tracker;

		}

	}
	

	@Override
	public CompoundTag serializeNBT() {
		
		CompoundTag nbt = new CompoundTag();
		// Only the counter state is stored here.
		nbt.m_128365_("counter", counter.serializeNBT());
		
		return nbt;
	}
	
	@Override
	public void deserializeNBT(CompoundTag nbt) {
		if(nbt.m_128441_("counter")) {
			counter.deserializeNBT(nbt.m_128469_("counter"));
		}
	}
	
}
