package com.evvevik.vlib.registry.conditiondata;

import static com.evvevik.vlib.registry.conditiondata.base.ConditionScope.DIMENSION;
import static com.evvevik.vlib.registry.conditiondata.base.ConditionScope.GLOBAL;
import static com.evvevik.vlib.registry.conditiondata.base.ConditionScope.PLAYER;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.protection.PlayerID;
import com.evvevik.vlib.core.util.logic.operators.RelationalOperator;
import com.evvevik.vlib.registry.conditiondata.base.ConditionID;
import com.evvevik.vlib.registry.conditiondata.base.ConditionScope;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.dimension.DimensionType;
import standin.host.Host;

/**
 * Condition data: a template of typed conditions handed to the handler, values per scope, the
 * saved data of the server level, and the provider tiles and recipes resolve conditions with. The
 * handler is one per process and listens on the bus of the host that made it, so one host serves
 * the whole class.
 */
class ConditionDataJobsTest {

	/** boolean, global and player */
	static final ConditionID ENABLED = ConditionID.fromString("test:enabled");
	/** int in [0, max], global and dimension */
	static final ConditionID POWER = ConditionID.fromString("test:power");
	/** byte in [0, 3], player */
	static final ConditionID LEVEL = ConditionID.fromString("test:level");
	/** string, every scope */
	static final ConditionID NAME = ConditionID.fromString("test:name");
	/** char, global */
	static final ConditionID GRADE = ConditionID.fromString("test:grade");

	/**
	 * One host serves every test, since the handler listens on the bus of the host that made it
	 * and is one per process.
	 */
	static Host host;
	/**
	 * Kept so the restart test can put this handler back when it is done.
	 */
	static ConditionDataContainerHandler handler;

	/**
	 * Defaults: ENABLED true, POWER 5 in [0, powerMax], LEVEL 1 in [0, 3], NAME "vlib", GRADE 'a'.
	 * With grade false, GRADE is not defined at all, which the reload test relies on.
	 */
	static ConditionDataContainer template(int powerMax, boolean grade) {
		ConditionDataContainer.Builder b = ConditionDataContainer.Builder.create();
		b.addBoolean(new ConditionData.BooleanCondition(ENABLED, List.of(GLOBAL, PLAYER), true));
		b.addInt(new ConditionData.IntCondition(POWER, List.of(GLOBAL, DIMENSION), 5, 0, powerMax));
		b.addByte(new ConditionData.ByteCondition(LEVEL, List.of(PLAYER), (byte) 1, (byte) 0, (byte) 3));
		b.addString(new ConditionData.StringCondition(NAME, List.of(ConditionScope.getAll()), "vlib"));
		if (grade)
			b.addChar(new ConditionData.CharCondition(GRADE, List.of(GLOBAL), 'a'));
		return b.build();
	}

	@BeforeAll
	static void start() {
		host = Host.dedicatedServer();
		host.start(VLib::new);
		handler = ConditionDataContainerHandler.getInstance();
		// The bound of 10 set here is the one the clamping checks below expect.
		handler.reloadData(template(10, true));
	}

	@Test
	void valuesAreKeptPerScopeAndClampedToTheirBounds() {
		DimensionType overworld = host.server().m_129783_().m_6042_();
		PlayerID player = new PlayerID(UUID.randomUUID(), "alex");
		ConditionDataContainer global = handler.getGlobalDatabase();
		ConditionDataContainer dim = handler.getDimensionDatabase(overworld);
		ConditionDataContainer own = handler.getPlayerDatabase(player);

		global.getIntCondition(POWER).setValue(7);
		dim.getIntCondition(POWER).setValue(2);
		assertEquals(7, global.getIntCondition(POWER).getValue());
		assertEquals(2, dim.getIntCondition(POWER).getValue());
		assertTrue(global.getIntCondition(POWER).testCondition(RelationalOperator.GREATER, 6));
		global.getIntCondition(POWER).setValue(12);
		// 12 is above the template's max of 10, so the value is clamped to 10.
		assertEquals(10, global.getIntCondition(POWER).getValue());

		// a new player's values start at the defaults; the byte is clamped to [0, 3]
		assertTrue(own.getBooleanCondition(ENABLED).getValue());
		assertEquals("vlib", own.getStringCondition(NAME).getValue());
		own.getByteCondition(LEVEL).setValue((byte) 9);
		assertEquals((byte) 3, own.getByteCondition(LEVEL).getValue());
		// A PlayerID with only the UUID finds the same container, so the name takes no part in the
		// lookup.
		assertSame(own, handler.getPlayerDatabase(new PlayerID(player.toUUID())));
	}

	/** A new process on the world folder: a new handler, the data reload, then the levels load. */
	static ConditionDataContainerHandler restart(Field instance, Path world) throws ReflectiveOperationException {
		// Clearing INST makes the next getInstance build a fresh handler, as a new process would.
		instance.set(null, null);
		ConditionDataContainerHandler.getInstance().reloadData(template(10, true));
		host.loadLevels(new MinecraftServer(world.toFile()));
		return ConditionDataContainerHandler.getInstance();
	}

	@Test
	void valuesInEachScopeSurviveASaveAndARestartOfTheWorld(@TempDir Path world) throws ReflectiveOperationException {
		// INST is read and reset by reflection; the finally block must put the class's handler
		// back, or later tests would use the restarted one.
		Field instance = ConditionDataContainerHandler.class.getDeclaredField("INST");
		instance.setAccessible(true);
		PlayerID sam = new PlayerID(UUID.randomUUID(), "sam");
		PlayerID kim = new PlayerID(UUID.randomUUID(), "kim");
		try {
			// a new world gets condition data, which the level's save writes
			ConditionDataContainerHandler first = restart(instance, world);
			DimensionType overworld = host.server().m_129783_().m_6042_();
			first.getGlobalDatabase().getStringCondition(NAME).setValue("saved");
			first.getDimensionDatabase(overworld).getIntCondition(POWER).setValue(8);
			first.getPlayerDatabase(sam).getBooleanCondition(ENABLED).setValue(false);
			first.getPlayerDatabase(kim).getByteCondition(LEVEL).setValue((byte) 2);
			// Without this save the second run would find only the defaults.
			host.server().m_129783_().m_8895_().m_78151_();

			// the values are back after a restart, with no reload after the levels load
			ConditionDataContainerHandler second = restart(instance, world);
			assertEquals("saved", second.getGlobalDatabase().getStringCondition(NAME).getValue());
			assertEquals(8, second.getDimensionDatabase(overworld).getIntCondition(POWER).getValue());
			assertFalse(second.getPlayerDatabase(sam).getBooleanCondition(ENABLED).getValue());
			// a later data reload keeps what changed since the level loaded
			second.getGlobalDatabase().getStringCondition(NAME).setValue("changed");
			// The same template again; a reload must not reset values to their defaults.
			second.reloadData(template(10, true));
			assertEquals("changed", second.getGlobalDatabase().getStringCondition(NAME).getValue());
			host.server().m_129783_().m_8895_().m_78151_();

			// kim, never looked up in the second run, still has the saved values in the file
			assertEquals((byte) 2, restart(instance, world).getPlayerDatabase(kim).getByteCondition(LEVEL).getValue());
		} finally {
			instance.set(null, handler);
		}
	}

	@Test
	void aProviderResolvesConditionsForItsDimensionAndPlayer() {
		ServerLevel level = host.server().m_129783_();
		// An array, so the supplier sees the change made below. The provider asks the supplier on
		// every get, not once.
		PlayerID[] placedBy = { new PlayerID(UUID.randomUUID(), "kim") };
		ConditionContainerProvider ccp = handler.getProvider(level::m_6042_, () -> placedBy[0]);
		handler.getPlayerDatabase(placedBy[0]).getByteCondition(LEVEL).setValue((byte) 2);

		assertSame(handler.getGlobalDatabase(), ccp.get(GLOBAL));
		assertSame(handler.getDimensionDatabase(level.m_6042_()), ccp.get(DIMENSION));
		assertEquals((byte) 2, ccp.get(PLAYER).getByteCondition(LEVEL).getValue());
		placedBy[0] = null;
		// A missing player gives null, not an EMPTY container.
		assertNull(ccp.get(PLAYER), "no player, no container");
	}

	@Test
	void aReloadClampsToTheNewBoundsAndDropsIdsNoLongerDefined() {
		// Work on a copy, so changes never touch the template.
		ConditionDataContainer values = template(10, true).copy();
		values.getIntCondition(POWER).setValue(9);
		// The new max of 6 clamps 9 down to 6, and the new template has no GRADE.
		values.reloadFromTemplate(template(6, false), true);
		assertEquals(6, values.getIntCondition(POWER).getValue());
		// A condition that is not defined returns the shared EMPTY instance, so identity is the
		// check.
		assertSame(ConditionData.CharCondition.EMPTY, values.getCharCondition(GRADE));
	}

	@Test
	void aConditionIsMissingFromScopesItIsNotIn() {
		ConditionDataContainer dim = handler.getDimensionDatabase(host.server().m_129783_().m_6042_());
		// LEVEL is player-only and ENABLED is global and player, so neither is in a dimension
		// container.
		assertSame(ConditionData.ByteCondition.EMPTY, dim.getByteCondition(LEVEL));
		assertSame(ConditionData.BooleanCondition.EMPTY, dim.getBooleanCondition(ENABLED));
		assertSame(ConditionData.ByteCondition.EMPTY, handler.getGlobalDatabase().getByteCondition(LEVEL));
		// No dimension gives null rather than a container.
		assertNull(handler.getDimensionDatabase(null));
	}
}
