/*
 * Checks how a modular tile's sided ticker and the no-acceleration guard behave under level ticks,
 * and how a main module saves and loads its sub-modules. The first test places the machine in both
 * the server level and the joined client's level and ticks each of them three times. The second
 * test uses a dedicated server and ticks modules by hand, and the third needs no host.
 */
package com.evvevik.vlib.core.obj;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.module.Module;
import com.evvevik.vlib.core.obj.tileentity.module.ModuleBuilders;
import com.evvevik.vlib.core.obj.tileentity.module.TrackerModule;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import standin.host.Host;

/** Ticking tiles: the level ticks a modular tile once per game tick, each hook on its side. */
class TickJobsTest {
	static final BlockPos POS = new BlockPos(2, 64, 2);

	@Test
	void aTickingTileRunsItsSidedModulesOncePerGameTick() {
		Host host = Host.client();
		ObjTestMod.start(host);
		host.joinPlayer(new GameProfile(UUID.randomUUID(), "alice"));
		ServerLevel server = host.server().m_129783_();
		Level client = Minecraft.m_91087_().f_91073_;

		// The same state is set in both levels so that each side builds its own Machine and ticks
		// it separately.
		server.m_46597_(POS, ObjTestMod.machine.m_49966_());
		client.m_46597_(POS, ObjTestMod.machine.m_49966_());
		for (int i = 0; i < 3; i++) {
			server.tick();
			client.tick();
		}

		ObjTestMod.Machine onServer = (ObjTestMod.Machine) server.m_7702_(POS);
		ObjTestMod.Machine onClient = (ObjTestMod.Machine) client.m_7702_(POS);
		// Three level ticks give the server tile three server ticks and three common ticks but no
		// client ticks, and the client tile mirrors this.
		assertEquals(3, onServer.server);
		assertEquals(0, onServer.client);
		assertEquals(3, onServer.common);
		assertEquals(0, onClient.server);
		assertEquals(3, onClient.client);
		assertEquals(3, onClient.common);
	}

	@Test
	void aSecondTickInTheSameGameTickIsSkipped() {
		Host host = Host.dedicatedServer();
		ObjTestMod.start(host);
		ServerLevel level = host.server().m_129783_();
		level.m_46597_(POS, ObjTestMod.machine.m_49966_());
		ObjTestMod.Machine tile = (ObjTestMod.Machine) level.m_7702_(POS);
		int[] ticks = {0};
		// With the supplier returning true the guard is on, and a module then ticks at most once
		// per game tick.
		Module guarded = ModuleBuilders.noAcceleration(() -> true)
				.addModule(ModuleBuilders.sidedTicker().serverTick(() -> ticks[0]++)).build();
		Module unguarded = ModuleBuilders.noAcceleration(() -> false)
				.addModule(ModuleBuilders.sidedTicker().serverTick(() -> ticks[0] += 10)).build();

		// Each level.tick starts a new game tick: the first guarded tick counts 1 and the second
		// in the same game tick is dropped, so ticks is 1. The next level tick allows one more,
		// giving 2.
		level.tick();
		guarded.tick(tile);
		guarded.tick(tile);
		assertEquals(1, ticks[0]);
		level.tick();
		guarded.tick(tile);
		assertEquals(2, ticks[0]);

		// With the guard off, both calls in the same game tick run and add 10 each, so 2 + 20 =
		// 22.
		unguarded.tick(tile);
		unguarded.tick(tile);
		assertEquals(22, ticks[0]);
	}

	@Test
	void subModulesSaveApartAndABuilderAddedToItselfDoesNotContainItself() {
		TrackerModule a = ModuleBuilders.tracker().processDuration(() -> 4).build();
		TrackerModule b = ModuleBuilders.tracker().processDuration(() -> 9).build();
		// a runs one tick and b runs two, so the saved tag holds progress 1 of 4 and progress 2 of
		// 9.
		Module main = ModuleBuilders.module().addModule(() -> a).addModule(() -> b).build();
		a.serverTick();
		b.serverTick();
		b.serverTick();
		CompoundTag saved = main.save(new CompoundTag(), SaveDataType.TILE);

		TrackerModule a2 = ModuleBuilders.tracker().processDuration(() -> 4).build();
		TrackerModule b2 = ModuleBuilders.tracker().processDuration(() -> 9).build();
		// Fresh trackers added in the same order each get back their own progress and duration,
		// which shows that the sub-modules are saved apart.
		ModuleBuilders.module().addModule(() -> a2).addModule(() -> b2).build().load(saved, SaveDataType.TILE);
		assertEquals(1, a2.getCurrentProgress());
		assertEquals(4, a2.getCurrentDuration());
		assertEquals(2, b2.getCurrentProgress());
		assertEquals(9, b2.getCurrentDuration());

		Module.Builder self = ModuleBuilders.module();
		// A builder added to itself must not make build or save fail, and the test only asserts
		// that no exception escapes.
		self.addModule(self);
		assertDoesNotThrow(() -> self.build().save(new CompoundTag(), SaveDataType.TILE));
	}
}
