/*
 * Exercises the timing parts beneath the tile: a tracker ticked by the level through the machine,
 * trackers and long trackers ticked by hand, the multi-ticker, and the plain int and long
 * counters. The checks trace exact counts, so changing the duration given to a builder changes the
 * expected numbers.
 */
package com.evvevik.vlib.core.obj;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.tick.LongTickCounter;
import com.evvevik.vlib.core.obj.tileentity.base.tick.MultiTicker;
import com.evvevik.vlib.core.obj.tileentity.base.tick.TickCounter;
import com.evvevik.vlib.core.obj.tileentity.module.LongTrackerModule;
import com.evvevik.vlib.core.obj.tileentity.module.ModuleBuilders;
import com.evvevik.vlib.core.obj.tileentity.module.TrackerModule;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import standin.host.Host;

/** Timed processes: tracker modules over the ticks a tile is given, the multi-ticker, the counters. */
class TrackerJobsTest {

	@Test
	void aTrackerRunsItsProcessFromStartToCompletion() {
		Host host = Host.dedicatedServer();
		ObjTestMod.start(host);
		ServerLevel level = host.server().m_129783_();
		level.m_46597_(BlockPos.f_121853_, ObjTestMod.machine.m_49966_());
		ObjTestMod.Machine tile = (ObjTestMod.Machine) level.m_7702_(BlockPos.f_121853_);

		// With a duration of 3, the first level tick starts the process and advances it to 1, so
		// the progress scale is 1/3.
		level.tick();
		assertTrue(tile.tracker.hasStarted());
		assertEquals(1, tile.tracker.getCurrentProgress());
		assertEquals(1f / 3f, tile.tracker.getProgressScale(), 1e-6);
		level.tick();
		// The third tick completes the process, so completed becomes 1 and the tracker reports
		// that it has not started.
		level.tick();
		assertEquals(1, tile.completed);
		assertFalse(tile.tracker.hasStarted());
		// Three more ticks run a whole new process, so a finished tracker starts again without
		// help and completed reaches 2.
		for (int i = 0; i < 3; i++)
			level.tick();
		assertEquals(2, tile.completed);
	}

	@Test
	void aProcessThatCannotStartNeverStarts() {
		int[] started = {0};
		TrackerModule tracker = ModuleBuilders.tracker().processDuration(() -> 2)
				.canStartProcess(() -> false).onProcessStarted(() -> started[0]++).build();
		for (int i = 0; i < 5; i++)
			tracker.serverTick();
		assertFalse(tracker.hasStarted());
		assertEquals(0, started[0]);

		LongTrackerModule idle = ModuleBuilders.longTracker().processDuration(() -> 2L)
				.canStartProcess(() -> false).onComplete(() -> started[0]++).build();
		idle.serverTick();
		assertEquals(0, started[0]);
	}

	@Test
	void aTrackerNeedsADurationAndSkipsTheSaveTypesItRejects() {
		// Building without processDuration throws a NullPointerException.
		assertThrows(NullPointerException.class, () -> ModuleBuilders.tracker().build());

		TrackerModule tracker = ModuleBuilders.tracker().processDuration(() -> 5)
				.validSaveDataType(type -> type == SaveDataType.TILE).build();
		tracker.serverTick();
		// The validator rejects the ITEM save type, so no counter key is written.
		assertFalse(tracker.save(new CompoundTag(), SaveDataType.ITEM).m_128441_("counter"));
		CompoundTag saved = tracker.save(new CompoundTag(), SaveDataType.TILE);

		TrackerModule loaded = ModuleBuilders.tracker().processDuration(() -> 5)
				.validSaveDataType(type -> type == SaveDataType.TILE).build();
		// Loading with a rejected type leaves the progress at 0, and only the TILE load restores
		// progress 1 and duration 5.
		loaded.load(saved, SaveDataType.FROM_SERVER);
		assertEquals(0, loaded.getCurrentProgress());
		loaded.load(saved, SaveDataType.TILE);
		assertEquals(1, loaded.getCurrentProgress());
		assertEquals(5, loaded.getCurrentDuration());
	}

	@Test
	void theMultiTickerAdvancesSeveralTicksAtOnceAndKeepsItsCounter() {
		int[] done = {0};
		MultiTicker ticker = MultiTicker.Builder.create().setGetProcessDurationProvider(() -> 4)
				.setGetMaxTickRateProvider(() -> 3).setOnCompleteProcessAction(() -> done[0]++).build();
		ticker.tick();
		assertEquals(3, ticker.getCurrentProgress());
		MultiTicker copy = MultiTicker.Builder.create().setGetProcessDurationProvider(() -> 4).build();
		// The copy has no tick rate and no completion action, yet it still takes the progress of 3
		// from the tag.
		copy.deserializeNBT(ticker.serializeNBT());
		assertEquals(3, copy.getCurrentProgress());
		ticker.tick();
		assertEquals(1, done[0]);
		assertFalse(ticker.hasStarted());
		// As with the tracker, a missing duration provider makes build throw a
		// NullPointerException.
		assertThrows(NullPointerException.class, () -> MultiTicker.Builder.create().build());
	}

	@Test
	void theCountersCountToTheirDuration() {
		TickCounter counter = new TickCounter();
		counter.reset(2);
		counter.start();
		assertTrue(counter.hasStarted());
		// Ticking 5 against a duration of 2 completes the counter and records 5 - 2 = 3 ticks
		// overshot.
		counter.tick(5);
		assertTrue(counter.isComplete());
		assertEquals(3, counter.getTicksOvershot());

		LongTickCounter longCounter = new LongTickCounter();
		// The duration is beyond the int range: after 1,000,000,000 ticks, 2,000,000,000 remain,
		// and both values survive a round trip through NBT.
		longCounter.reset(3_000_000_000L);
		longCounter.start();
		longCounter.tick(1_000_000_000L);
		LongTickCounter loaded = new LongTickCounter();
		loaded.deserializeNBT(longCounter.serializeNBT());
		assertEquals(1_000_000_000L, loaded.getProgress());
		assertEquals(2_000_000_000L, loaded.getTicksRemaining());
	}
}
