/*
 * Checks recipe ingredients on a server host prepared by RecipeTestMod.start. It tests each kind
 * against item stacks, fluid stacks or blocks under its amount rule, checks the options that tag
 * selectors list, and round-trips every kind through a packet buffer. CCP is passed to every test
 * and request call. overTheNetwork writes an ingredient, reads it back through
 * Ingredient.createFromPacket and requires the whole buffer to be consumed.
 * everyKindSurvivesTheNetwork then compares the class, the requested amount and a text form of the
 * listed options.
 */
package com.evvevik.vlib.registry.ingredient;

import static com.evvevik.vlib.registry.recipe.RecipeTestMod.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient.TagIngredientType;
import com.evvevik.vlib.registry.ingredient.block.BlockIngredient;
import com.evvevik.vlib.registry.ingredient.block.BlockProviderIngredient;
import com.evvevik.vlib.registry.ingredient.block.BlockTagIngredient;
import com.evvevik.vlib.registry.ingredient.fluid.FluidIngredient;
import com.evvevik.vlib.registry.ingredient.fluid.FluidProviderIngredient;
import com.evvevik.vlib.registry.ingredient.fluid.FluidStackIngredient;
import com.evvevik.vlib.registry.ingredient.fluid.FluidStackProviderIngredient;
import com.evvevik.vlib.registry.ingredient.fluid.FluidTagIngredient;
import com.evvevik.vlib.registry.ingredient.item.ItemIngredient;
import com.evvevik.vlib.registry.ingredient.item.ItemProviderIngredient;
import com.evvevik.vlib.registry.ingredient.item.ItemStackIngredient;
import com.evvevik.vlib.registry.ingredient.item.ItemStackProviderIngredient;
import com.evvevik.vlib.registry.ingredient.item.ItemTagIngredient;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.value.RawValueProvider;
import com.evvevik.vlib.registry.recipe.RecipeTestMod;

import io.netty.buffer.Unpooled;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fluids.FluidStack;
import standin.host.Host;

/**
 * Ingredients: each kind matches by item, stack, tag, fluid or block with its count rule, lists
 * its options, and comes back from a packet. The tags are bound by the data pack of
 * {@link RecipeTestMod}.
 */
class IngredientJobsTest {

	/**
	 * The tests show METALS as ORE, OTHER_ORE and INGOT in that order, STONES holding STONE and
	 * OTHER_STONE, and OILS holding OIL and OTHER_OIL.
	 */
	static final VLID METALS = new VLID("testmod", "metals"), STONES = new VLID("testmod", "stones"), OILS = new VLID("testmod", "oils");
	/**
	 * Built from null and two suppliers of null, so it resolves no conditions.
	 */
	static final ConditionContainerProvider CCP = new ConditionContainerProvider(null, () -> null, () -> null);

	@BeforeAll
	static void start() {
		// Runs once for the class, so every test shares the same host and tag bindings.
		RecipeTestMod.start(Host.dedicatedServer());
	}

	static ItemStack stack(net.minecraft.world.item.Item item, int count) {
		return new ItemStack(item, count);
	}

	static <T> Ingredient<T> overTheNetwork(Ingredient<T> ingredient) {
		FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
		ingredient.writePacketData(buffer);
		@SuppressWarnings("unchecked")
		Ingredient<T> read = Ingredient.createFromPacket(buffer);
		// Fails here if reading consumes fewer bytes than writing produced, rather than letting
		// the leftover bytes show up later.
		assertEquals(0, buffer.readableBytes());
		return read;
	}

	@Test
	void eachKindMatchesWhatItShould() {
		// The count acts as a minimum: 3 ORE passes for 2, 1 ORE fails, and another item fails at
		// any count.
		ItemIngredient item = new ItemIngredient(ORE, 2);
		assertTrue(item.test(CCP, stack(ORE, 3)));
		assertFalse(item.test(CCP, stack(ORE, 1)));
		assertFalse(item.test(CCP, stack(DUST, 2)));

		CompoundTag nbt = new CompoundTag();
		nbt.m_128405_("grade", 2);
		// With true the nbt must match, so a copy with the same tag passes and a plain GEM fails.
		// With false, in the next lines, the tag is ignored.
		ItemStackIngredient exact = new ItemStackIngredient(new ItemStack(GEM, 1, nbt), 1, true);
		assertTrue(exact.test(CCP, new ItemStack(GEM, 1, nbt.m_6426_())));
		assertFalse(exact.test(CCP, stack(GEM, 1)));
		assertTrue(new ItemStackIngredient(new ItemStack(GEM, 1, nbt), 1, false).test(CCP, stack(GEM, 1)));

		ItemTagIngredient metals = new ItemTagIngredient(METALS, 1, TagIngredientType.ALL);
		assertTrue(metals.test(CCP, stack(OTHER_ORE, 1)));
		assertFalse(metals.test(CCP, stack(DUST, 1)));

		FluidIngredient oil = new FluidIngredient(OIL, 100);
		assertTrue(oil.test(CCP, new FluidStack(OIL, 100)));
		assertFalse(oil.test(CCP, new FluidStack(OIL, 99)));
		assertTrue(new FluidStackIngredient(new FluidStack(OIL, 100), 100, false).test(CCP, new FluidStack(OIL, 100, nbt)));
		assertTrue(new FluidTagIngredient(OILS, 10, TagIngredientType.ALL).test(CCP, new FluidStack(OTHER_OIL, 1)));

		assertTrue(new BlockIngredient(STONE).test(CCP, STONE));
		assertFalse(new BlockIngredient(STONE).test(CCP, OTHER_STONE));
		assertTrue(new BlockTagIngredient(STONES, TagIngredientType.ALL).test(CCP, OTHER_STONE));

		// The amount comes from the Int provider, not the provided stack: the fluid-stack provider
		// holds 5, yet a stack of 2 passes, while a single GEM fails against 2.
		Provider<Integer> two = new RawValueProvider.Int(2);
		assertTrue(new ItemProviderIngredient(new RawValueProvider.Item(ORE), two).test(CCP, stack(ORE, 2)));
		assertFalse(new ItemStackProviderIngredient(new RawValueProvider.ItemStack(stack(GEM, 1)), two, false).test(CCP, stack(GEM, 1)));
		assertTrue(new FluidProviderIngredient(new RawValueProvider.Fluid(OIL), two).test(CCP, new FluidStack(OIL, 2)));
		assertTrue(new FluidStackProviderIngredient(new RawValueProvider.FluidStack(new FluidStack(OIL, 5)), two, false).test(CCP, new FluidStack(OIL, 2)));
		assertTrue(new FluidStackProviderIngredient(new RawValueProvider.FluidStack(new FluidStack(OIL, 5)), two, false).test(CCP, new FluidStack(OIL, 2, nbt)));
		assertTrue(new BlockProviderIngredient(new ProviderOf<Block>(STONE)).test(CCP, STONE));
		// A provider that gives a null block matches nothing.
		assertFalse(new BlockProviderIngredient(new ProviderOf<Block>(null)).test(CCP, STONE));
	}

	/** A provider giving one fixed block (no raw block provider exists). */
	static class ProviderOf<T> extends Provider<T> {
		/**
		 * Returned for every request whatever the provider passed in. The packet methods write and
		 * read nothing, so this class is used only in direct tests, never in the network round
		 * trip.
		 */
		final T value;
		ProviderOf(T value) {
			this.value = value;
		}
		@Override
		public T request(ConditionContainerProvider ccp) {
			return value;
		}
		@Override
		public void writePacketData(FriendlyByteBuf buffer) {
		}
		@Override
		public void readPacketData(FriendlyByteBuf buffer) {
		}
	}

	@Test
	void tagSelectorsListTheirOptions() {
		// ALL lists the three metals in tag order, each with the requested count of 2. FIRST keeps
		// only ORE, FIRST_WHITELISTED on othermod picks OTHER_ORE, and ALL_WITH_BLACKLIST drops
		// it. FIRST_PREFERRED finds nothing under nomod and falls through to othermod.
		assertEquals(List.of(ORE, OTHER_ORE, INGOT), items(new ItemTagIngredient(METALS, 2, TagIngredientType.ALL)));
		assertEquals(2, new ItemTagIngredient(METALS, 2, TagIngredientType.ALL).request(CCP).get(0).m_41613_());
		assertEquals(List.of(ORE), items(new ItemTagIngredient(METALS, 1, TagIngredientType.FIRST)));
		assertEquals(List.of(OTHER_ORE), items(new ItemTagIngredient(METALS, 1, TagIngredientType.FIRST_WHITELISTED, new String[]{ "othermod" })));
		assertEquals(List.of(ORE, INGOT), items(new ItemTagIngredient(METALS, 1, TagIngredientType.ALL_WITH_BLACKLIST, new String[]{ "othermod" })));
		assertEquals(List.of(OTHER_ORE), items(new ItemTagIngredient(METALS, 1, TagIngredientType.FIRST_PREFERRED, new String[]{ "nomod", "othermod" })));
		// The entry count is 3 even though the FIRST selector lists one option.
		assertEquals(3, new ItemTagIngredient(METALS, 1, TagIngredientType.FIRST).getTotalTagEntries());

		// Blacklisting othermod leaves OIL as the first entry, given the amount of 50.
		List<FluidStack> oils = new FluidTagIngredient(OILS, 50, TagIngredientType.FIRST_WITH_BLACKLIST, new String[]{ "othermod" }).request(CCP);
		assertEquals(1, oils.size());
		assertSame(OIL, oils.get(0).getFluid());
		assertEquals(50, oils.get(0).getAmount());

		assertEquals(List.of(STONE), new BlockTagIngredient(STONES, TagIngredientType.FIRST_WHITELISTED, new String[]{ "testmod" }).request(CCP));
		// With no namespaces given, the whitelisted selector still yields STONE, the same as
		// whitelisting testmod.
		assertEquals(List.of(STONE), new BlockTagIngredient(STONES, TagIngredientType.FIRST_WHITELISTED).request(CCP));
	}

	static List<net.minecraft.world.item.Item> items(Ingredient<ItemStack> ingredient) {
		return ingredient.request(CCP).stream().map(ItemStack::m_41720_).toList();
	}

	@Test
	void aTagThatIsNotBoundMatchesNothing() {
		// An id with no tag bound to it is invalid, lists no options and matches no stack or
		// block.
		ItemTagIngredient missing = new ItemTagIngredient(new VLID("testmod", "none"), 1, TagIngredientType.ALL);
		assertFalse(missing.isValid());
		assertTrue(missing.request(CCP).isEmpty());
		assertFalse(missing.test(CCP, stack(ORE, 1)));
		assertFalse(new BlockTagIngredient(new VLID("testmod", "none"), TagIngredientType.ALL).test(CCP, STONE));
		assertTrue(new ItemTagIngredient(METALS, 1, TagIngredientType.ALL).isValid());
	}

	@Test
	void everyKindSurvivesTheNetwork() {
		List<Ingredient<?>> all = List.of(new ItemIngredient(ORE, 2), new ItemStackIngredient(stack(GEM, 1), 4, false),
				new ItemTagIngredient(METALS, 3, TagIngredientType.FIRST_PREFERRED, new String[]{ "othermod" }),
				new ItemProviderIngredient(new RawValueProvider.Item(ORE), new RawValueProvider.Int(5)),
				new ItemStackProviderIngredient(new RawValueProvider.ItemStack(stack(DUST, 1)), new RawValueProvider.Int(6), true),
				new FluidIngredient(OIL, 250), new FluidStackIngredient(new FluidStack(OTHER_OIL, 10), 10, false),
				new FluidTagIngredient(OILS, 7, TagIngredientType.ALL),
				new FluidProviderIngredient(new RawValueProvider.Fluid(OIL), new RawValueProvider.Int(8)),
				new FluidStackProviderIngredient(new RawValueProvider.FluidStack(new FluidStack(OIL, 9)), new RawValueProvider.Int(9), false),
				new BlockIngredient(STONE), new BlockTagIngredient(STONES, TagIngredientType.ALL));
		for (Ingredient<?> sent : all) {
			// The class, the amount and the described options must all match; the ingredient's
			// toString labels any failure.
			Ingredient<?> read = overTheNetwork(sent);
			assertSame(sent.getClass(), read.getClass());
			assertEquals(sent.requestAmount(CCP), read.requestAmount(CCP), sent.toString());
			assertEquals(describe(sent.request(CCP)), describe(read.request(CCP)), sent.toString());
		}
	}

	static String describe(List<?> options) {
		// Items become item, count and tag, and fluids become fluid and amount. Any other option
		// uses String.valueOf, so options are compared by this text.
		return options.stream().map(o -> o instanceof ItemStack s ? s.m_41720_() + "x" + s.m_41613_() + s.m_41783_()
				: o instanceof FluidStack f ? f.getFluid() + "x" + f.getAmount() : String.valueOf(o)).toList().toString();
	}

	@Test
	void anUnknownKindReadsAsNothing() {
		// A buffer holding only the id "i:nothing" for an unknown kind reads back as null rather
		// than an ingredient.
		FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
		buffer.m_130070_("i:nothing");
		assertNull(Ingredient.createFromPacket(buffer));
	}
}
