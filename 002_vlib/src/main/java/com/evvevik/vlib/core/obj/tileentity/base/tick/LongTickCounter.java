package com.evvevik.vlib.core.obj.tileentity.base.tick;

import com.evvevik.vlib.core.io.nbt.INBTSerializer;
import com.evvevik.vlib.core.util.nbt.NBTBuilder;

import net.minecraft.nbt.CompoundTag;

/**
 * Initiate a TickCounter to return whether it's complete or if progressing. -Resets to calculate how much time is left until it's done processing.
 */
public class LongTickCounter implements INBTSerializer{
	
	public LongTickCounter() {}

	public void reset(long duration) {
		// With a duration of 10 the total is 11; start sets progress to 1 and progress reads 0, so
		// completion needs 10 more ticks.
		tickTotal = duration + 1;  //After starting, tickProgress would start as 1. 1 tick is wasted but this is the cleanest way to do it.
		tickProgress = 0;
	}
	
	public void start() {
		if (tickProgress <= 0) tick();
		
	}
	
	public boolean hasStarted() {
		// False both before start and once complete, so an idle or finished counter reads the same
		// here.
		return tickProgress >= 1 && !isComplete();
	}

	public boolean isComplete() {
		return tickProgress >= tickTotal;
	}
	
	public void tick() {
		this.tickProgress += 1;
	}
	
	public void tick(long amt) {
		this.tickProgress += amt;
	}

	public long getTicksRemaining() {
		// Can go negative after a bulk tick overshoots the total.
		return tickTotal - tickProgress;
	}
	
	public long getTicksOvershot() {
		return Math.max(tickProgress - tickTotal, 0);
	}

	public long getDuration() {
		// Returns -1 before the first reset, since the total starts at zero.
		return tickTotal - 1;
	}
	
	public long getProgress() {
		if (tickProgress == 0) { return 0; }
		// Hides the extra start tick, so progress runs from 0 up to the duration.
		return tickProgress - 1;
	}
	
	public long clampTicks(long amount) {
		// Keeps a bulk tick from passing the end, unless the remaining count is already negative.
		return Math.min(amount, getTicksRemaining());		
	}
	
	private long tickTotal = 0;
	private long tickProgress = 0;
	
	//Tick Total is separate from progress:
	@Override
	public CompoundTag serializeNBT() {
		return NBTBuilder.create().putLong("tick_total", tickTotal).putLong("tick_progress", tickProgress).build();
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		if (nbt != null) {
			tickTotal = nbt.m_128454_("tick_total");
			tickProgress = nbt.m_128454_("tick_progress");
		}
	}
	
}
