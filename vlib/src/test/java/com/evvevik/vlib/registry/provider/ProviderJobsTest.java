/*
 * Tests value providers against one fixed set of condition data. Start registers the test mod on a
 * dedicated-server host and loads a template with POWER and RANK. It then gives POWER the value 40
 * in the overworld's dimension database and RANK the value "master" in the player's database, and
 * binds that dimension and player into the shared ccp. The tests build providers directly, through
 * json() or after a packet round trip through overTheNetwork(), and compare what each returns from
 * ccp. No test changes the condition data, so the tests do not depend on each other's order.
 */
package com.evvevik.vlib.registry.provider;

import static com.evvevik.vlib.registry.conditiondata.base.ConditionScope.DIMENSION;
import static com.evvevik.vlib.registry.conditiondata.base.ConditionScope.GLOBAL;
import static com.evvevik.vlib.registry.conditiondata.base.ConditionScope.PLAYER;
import static com.evvevik.vlib.registry.recipe.RecipeTestMod.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.evvevik.vlib.core.io.json.JsonUtils;
import com.evvevik.vlib.core.protection.PlayerID;
import com.evvevik.vlib.core.util.logic.operators.RelationalOperator;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.conditiondata.ConditionData;
import com.evvevik.vlib.registry.conditiondata.ConditionDataContainer;
import com.evvevik.vlib.registry.conditiondata.ConditionDataContainerHandler;
import com.evvevik.vlib.registry.conditiondata.base.ConditionID;
import com.evvevik.vlib.registry.provider.deserializers.DeserializerUtils;
import com.evvevik.vlib.registry.provider.deserializers.ProviderDeserializerRegistry;
import com.evvevik.vlib.registry.provider.stack.FluidStackProvider;
import com.evvevik.vlib.registry.provider.stack.ItemStackProvider;
import com.evvevik.vlib.registry.provider.statement.Comparator;
import com.evvevik.vlib.registry.provider.statement.IfElseProvider;
import com.evvevik.vlib.registry.provider.value.RawValueProvider;
import com.evvevik.vlib.registry.provider.value.ValueProvider;
import com.evvevik.vlib.registry.recipe.RecipeTestMod;

import io.netty.buffer.Unpooled;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.fluids.FluidStack;
import standin.host.Host;

/**
 * Value providers: raw values, values from condition data for a dimension and a player, if/else
 * results by their comparison, built in code and read from JSON, and sent over the network.
 */
class ProviderJobsTest {

	static final ConditionID POWER = ConditionID.fromString("test:power");
	static final ConditionID RANK = ConditionID.fromString("test:rank");
	/**
	 * The Gson gets every deserializer in the provider registry, so the "type" field of a JSON
	 * object picks the provider class, and nested providers are read the same way.
	 */
	static final Gson GSON = JsonUtils.createTypedGsonBuilder(ProviderDeserializerRegistry.getInstance().getAllAsArray()).create();

	static Host host;
	static ConditionDataContainerHandler handler;
	/**
	 * The player ccp answers for. Start sets this player's RANK to "master".
	 */
	static PlayerID player = new PlayerID(UUID.randomUUID(), "alex");
	static ConditionContainerProvider ccp;

	@BeforeAll
	static void start() {
		// RecipeTestMod.start returns only after the server has started, so host.server() can be
		// used below.
		host = RecipeTestMod.start(Host.dedicatedServer());
		handler = ConditionDataContainerHandler.getInstance();
		ConditionDataContainer.Builder b = ConditionDataContainer.Builder.create();
		// POWER exists in the global and dimension scopes with 5 as its starting value, which is
		// what a GLOBAL read later returns.
		b.addInt(new ConditionData.IntCondition(POWER, List.of(GLOBAL, DIMENSION), 5, 0, 100));
		b.addString(new ConditionData.StringCondition(RANK, List.of(PLAYER), "novice"));
		// The template is loaded before the databases are fetched below, so the dimension and
		// player databases hold POWER and RANK to be set.
		handler.reloadData(b.build());
		DimensionType overworld = host.server().m_129783_().m_6042_();
		// Only the dimension copy is changed, so GLOBAL still reads 5 while DIMENSION reads 40,
		// and the tests can tell the scopes apart.
		handler.getDimensionDatabase(overworld).getIntCondition(POWER).setValue(40);
		handler.getPlayerDatabase(player).getStringCondition(RANK).setValue("master");
		ccp = handler.getProvider(() -> overworld, () -> player);
	}

	/**
	 * The TypeToken keeps the generic argument, so Gson is asked for a Provider<T> rather than a
	 * raw type and uses the registered provider deserializers.
	 */
	static <T> Provider<T> json(String json, TypeToken<Provider<T>> type) {
		return GSON.fromJson(json, type.getType());
	}

	/**
	 * Writes the provider and reads it back from the same buffer, as a client would.
	 */
	static <T> Provider<T> overTheNetwork(Provider<T> provider) {
		FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
		DeserializerUtils.writeProviderToPacket(provider, buffer);
		Provider<T> read = DeserializerUtils.readProviderFromPacket(buffer);
		// Zero bytes left shows the reader consumed exactly what the writer produced. A field
		// written but never read would fail here even if the value matched.
		assertEquals(0, buffer.readableBytes());
		return read;
	}

	@Test
	void rawValuesComeBackAsGiven() {
		assertEquals(7, new RawValueProvider.Int(7).request(ccp));
		// Raw providers ignore the container provider, so even null works.
		assertEquals("x", new RawValueProvider.String("x").request(null));
		// The item name resolves through the registry to the same instance RecipeTestMod
		// registered, hence assertSame.
		assertSame(ORE, json("{\"type\": \"raw:item\", \"value\": \"testmod:ore\"}", new TypeToken<Provider<net.minecraft.world.item.Item>>() {}).request(ccp));
		assertEquals(2.5, json("{\"type\": \"raw:double\", \"value\": 2.5}", new TypeToken<Provider<Double>>() {}).request(ccp));
		// Nested JSON objects become nested compound tags, so "b" is read back as a tag holding
		// "c".
		CompoundTag nbt = json("{\"type\": \"raw:nbt\", \"value\": {\"a\": 1, \"b\": {\"c\": \"d\"}}}", new TypeToken<Provider<CompoundTag>>() {}).request(ccp);
		assertEquals(1, nbt.m_128451_("a"));
		assertEquals("d", nbt.m_128469_("b").m_128461_("c"));
	}

	@Test
	void valuesComeFromConditionDataForTheDimensionAndThePlayer() {
		assertEquals(5, new ValueProvider.Int(POWER, GLOBAL, 0).request(ccp));
		// The same condition read in a different scope: 5 globally, 40 for the overworld set in
		// start.
		assertEquals(40, new ValueProvider.Int(POWER, DIMENSION, 0).request(ccp));
		assertEquals("master", json("{\"type\": \"value:string\", \"condition\": \"test:rank\", \"scope\": \"player\", \"default\": \"none\"}",
				new TypeToken<Provider<String>>() {}).request(ccp));
		// no player, no container: the default
		ConditionContainerProvider nobody = handler.getProvider(() -> null, () -> null);
		assertEquals("none", new ValueProvider.String(RANK, PLAYER, "none").request(nobody));
		assertEquals(-1, new ValueProvider.Int(POWER, DIMENSION, -1).request(nobody));
	}

	@Test
	void ifElseGivesTheBranchItsComparisonPicks() {
		// Dimension POWER is 40, and 40 >= 40 is true, so the true branch gives 1.
		Provider<Integer> strong = new IfElseProvider.Int<>(Comparator.INT, new ValueProvider.Int(POWER, DIMENSION, 0), RelationalOperator.GREATER_OR_EQUAL,
				new RawValueProvider.Int(40), new RawValueProvider.Int(1), new RawValueProvider.Int(2));
		assertEquals(1, strong.request(ccp));
		// The same left value under "less": 40 < 40 is false, so the false branch gives 2.
		Provider<Integer> fromJson = json("{\"type\": \"ifelse:int\", \"comparator\": \"int\", \"left\": {\"type\": \"value:int\", \"condition\": \"test:power\","
				+ " \"scope\": \"dimension\", \"default\": 0}, \"operator\": \"less\", \"right\": {\"type\": \"raw:int\", \"value\": 40},"
				+ " \"true\": {\"type\": \"raw:int\", \"value\": 1}, \"false\": {\"type\": \"raw:int\", \"value\": 2}}", new TypeToken<Provider<Integer>>() {});
		assertEquals(2, fromJson.request(ccp));
		// The player rank is "master". "master" != "master" is false, so the false branch "same"
		// is returned.
		Provider<String> rank = new IfElseProvider.String<>(Comparator.STRING, new ValueProvider.String(RANK, PLAYER, ""), RelationalOperator.NOT_EQUAL,
				new RawValueProvider.String("master"), new RawValueProvider.String("other"), new RawValueProvider.String("same"));
		assertEquals("same", rank.request(ccp));
	}

	@Test
	void stacksAreBuiltFromTheirParts() {
		// The count is itself an if/else: 1 == 1 picks 3, so the stack holds 3 dust.
		ItemStack dust = new ItemStackProvider(new RawValueProvider.Item(DUST), new IfElseProvider.Int<>(Comparator.INT, new RawValueProvider.Int(1),
				RelationalOperator.EQUAL, new RawValueProvider.Int(1), new RawValueProvider.Int(3), new RawValueProvider.Int(0))).request(ccp);
		assertSame(DUST, dust.m_41720_());
		assertEquals(3, dust.m_41613_());
		// With only the item given, the count is 1.
		assertEquals(1, new ItemStackProvider(new RawValueProvider.Item(DUST)).request(ccp).m_41613_());
		// an nbt part becomes the stack's own tag
		CompoundTag tag = new CompoundTag();
		tag.m_128405_("a", 1);
		assertEquals(1, new ItemStackProvider(new RawValueProvider.Item(DUST), new RawValueProvider.Int(1), new RawValueProvider.CompoundNBT(tag)).request(ccp).m_41783_().m_128451_("a"));
		// The raw itemstack form takes the nbt object directly from JSON and has no count field.
		assertEquals(2, json("{\"type\": \"raw:itemstack\", \"item\": \"testmod:gem\", \"nbt\": {\"a\": 2}}", new TypeToken<Provider<ItemStack>>() {}).request(ccp).m_41783_().m_128451_("a"));
		// The fluid amount comes from global POWER, 5, not the dimension's 40.
		FluidStack oil = json("{\"type\": \"stack:fluidstack\", \"fluid\": {\"type\": \"raw:fluid\", \"value\": \"testmod:oil\"},"
				+ " \"amount\": {\"type\": \"value:int\", \"condition\": \"test:power\", \"scope\": \"global\", \"default\": 0}}", new TypeToken<Provider<FluidStack>>() {}).request(ccp);
		assertSame(OIL, oil.getFluid());
		assertEquals(5, oil.getAmount());
	}

	@Test
	void everyKindSurvivesTheNetwork() {
		// One provider of each kind: raw, condition value, if/else and both stack builders, some
		// nesting others.
		List<Provider<?>> all = List.of(new RawValueProvider.Boolean(true), new RawValueProvider.Char('q'), new RawValueProvider.Long(1L << 40),
				new RawValueProvider.ItemStack(new ItemStack(GEM, 4)), new RawValueProvider.FluidStack(new FluidStack(OIL, 30)),
				new ValueProvider.Int(POWER, DIMENSION, 3), new ValueProvider.String(RANK, PLAYER, "x"),
				new IfElseProvider.Int<>(Comparator.INT, new ValueProvider.Int(POWER, GLOBAL, 0), RelationalOperator.LESS, new RawValueProvider.Int(9),
						new RawValueProvider.Int(1), new RawValueProvider.Int(2)),
				new ItemStackProvider(new RawValueProvider.Item(DUST), new RawValueProvider.Int(2)),
				new FluidStackProvider(new RawValueProvider.Fluid(OIL), new ValueProvider.Int(POWER, DIMENSION, 0)));
		for (Provider<?> sent : all) {
			Provider<?> read = overTheNetwork(sent);
			// The same class after reading shows the packet carries the provider's kind, not only
			// its value.
			assertSame(sent.getClass(), read.getClass());
			// Results are compared through describe because item and fluid stacks are compared by
			// their parts here. The class name labels a failure.
			assertEquals(describe(sent.request(ccp)), describe(read.request(ccp)), sent.getClass().getName());
		}
	}

	static String describe(Object o) {
		// Stacks become item x count or fluid x amount, and anything else uses String.valueOf, so
		// a null result compares as "null".
		return o instanceof ItemStack s ? s.m_41720_() + "x" + s.m_41613_() : o instanceof FluidStack f ? f.getFluid() + "x" + f.getAmount() : String.valueOf(o);
	}

	@Test
	void comparisonsFollowTheirOperator() {
		assertTrue(Comparator.INT.compare(3, RelationalOperator.LESS, 4));
		// LESS is strict, so 4 < 4 fails, while LESS_OR_EQUAL on the next line passes.
		assertFalse(Comparator.INT.compare(4, RelationalOperator.LESS, 4));
		assertTrue(Comparator.INT.compare(4, RelationalOperator.LESS_OR_EQUAL, 4));
		// For booleans, true ranks above false.
		assertTrue(Comparator.BOOLEAN.compare(true, RelationalOperator.GREATER, false));
		assertTrue(Comparator.STRING.compare("a", RelationalOperator.NOT_EQUAL, "b"));
		// Looking up a comparator by its id string returns the shared constant itself.
		assertSame(Comparator.DOUBLE, Comparator.getFromID("double"));
	}

	@Test
	void badJsonIsRefused() {
		// A type name with no registered deserializer.
		assertThrows(JsonParseException.class, () -> json("{\"type\": \"raw:nothing\", \"value\": 1}", new TypeToken<Provider<Integer>>() {}));
		// No "type" field at all.
		assertThrows(JsonParseException.class, () -> json("{\"value\": 1}", new TypeToken<Provider<Integer>>() {}));
		// An unknown comparator id, refused before the empty nested objects matter.
		assertThrows(JsonParseException.class, () -> json("{\"type\": \"ifelse:int\", \"comparator\": \"bigger\", \"left\": {}, \"operator\": \"less\","
				+ " \"right\": {}, \"true\": {}, \"false\": {}}", new TypeToken<Provider<Integer>>() {}));
		// Differs from a valid value provider only in that the condition id has no namespace.
		assertThrows(JsonParseException.class, () -> json("{\"type\": \"value:int\", \"condition\": \"power\", \"scope\": \"global\", \"default\": 0}",
				new TypeToken<Provider<Integer>>() {}));
	}
}
