/*
 * Tests recipe loading on a dedicated-server host that each test starts on its own through
 * RecipeTestMod.start. The grinder tests query GRIND for a level's recipes by id and check their
 * providers' results with a container provider that has no dimension or player. The view test
 * counts how often a derived value is rebuilt. One test reaches into the data registry's private
 * map by reflection. The pack test reads PACK's map after the override and merge rules have run
 * over the two packs.
 */
package com.evvevik.vlib.registry.recipe;

import static com.evvevik.vlib.registry.recipe.RecipeTestMod.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.z_test_environment.RecipeTestDatapack;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.conditiondata.ConditionData;
import com.evvevik.vlib.registry.conditiondata.ConditionDataContainer;
import com.evvevik.vlib.registry.conditiondata.ConditionDataContainerHandler;
import com.evvevik.vlib.registry.conditiondata.base.ConditionID;
import com.evvevik.vlib.registry.conditiondata.base.ConditionScope;
import com.evvevik.vlib.registry.recipe.RecipeTestMod.GrindRecipe;
import com.evvevik.vlib.registry.recipe.RecipeTestMod.PackRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.host.Host;

/**
 * Recipes: a recipe type registered by the start loads its recipes from the data pack (skipping
 * those whose conditions are off) and finds them by id and short name; the data-pack recipe
 * registries fill with their override and merge rules.
 */
class RecipeJobsTest {

	/**
	 * The suppliers give no dimension and no player, so providers read only what needs neither.
	 */
	static final ConditionContainerProvider CCP = new ConditionContainerProvider(null, () -> null, () -> null);

	/**
	 * Maps recipes to their id strings so whole lists, in order, can be compared.
	 */
	static List<String> ids(List<GrindRecipe> recipes) {
		return recipes.stream().map(r -> r.m_6423_().toString()).toList();
	}

	@Test
	void recipeTypesLoadTheirRecipesFromTheDataPackSkippingThoseWhoseConditionsAreOff() {
		ServerLevel level = RecipeTestMod.start(Host.dedicatedServer()).server().m_129783_();
		assertSame(GRIND, ForgeRegistries.RECIPE_TYPES.getValue(new ResourceLocation(VLib.MOD_ID, "test_grind")));
		assertSame(GRIND.getSerializer(), ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(VLib.MOD_ID, "test_grind")));
		// Exactly two recipes load. Neither "gated" nor "broken" is among them.
		assertEquals(List.of("testmod:ingot", "testmod:valkyrielib/test_grind/ore"), ids(GRIND.getAll(level)));

		GrindRecipe ore = GRIND.get(level, new ResourceLocation("testmod:valkyrielib/test_grind/ore"));
		// A stack of 2 ore passes the recipe's input test.
		assertTrue(ore.testInput(CCP, new ItemStack(ORE, 2)));
		assertSame(DUST, ore.getOutput(CCP).m_41720_());
		assertEquals(3, ore.getOutput(CCP).m_41613_());
		assertEquals(4, ore.getTime(CCP));
		// The condition RecipeTestMod registers as always false.
		assertFalse(VLRecipeConditions.get(new ResourceLocation(VLib.MOD_ID, "test_off")).getAsBoolean());
	}

	@Test
	void aRecipeThatFailsToReadIsLeftOut() {
		ServerLevel level = RecipeTestMod.start(Host.dedicatedServer()).server().m_129783_();
		// A recipe that fails to read leaves no entry, so lookup gives null instead of throwing.
		assertNull(GRIND.get(level, new ResourceLocation("testmod:broken")), "its input names an unknown provider type");
	}

	@Test
	void aViewIsBuiltOncePerRecipeMapAndAgainAfterATagReload() {
		Host host = RecipeTestMod.start(Host.dedicatedServer());
		ServerLevel level = host.server().m_129783_();
		// A one-element array so the lambda can increase a counter it cannot reassign.
		int[] builds = { 0 };
		VLRecipeType<GrindRecipe>.View<Integer> count = GRIND.view(recipes -> {
			builds[0]++;
			return recipes.size();
		});
		assertEquals(2, count.get(level));
		// The second get is served from the stored view. The build count below stays 1.
		assertEquals(2, count.get(level));
		assertEquals(1, builds[0]);
		// A tag reload on the game bus drops the stored view, so the next get rebuilds and the
		// count becomes 2.
		host.gameBus().post(new TagsUpdatedEvent());
		assertEquals(2, count.get(level));
		assertEquals(2, builds[0]);
	}

	@Test
	@SuppressWarnings("unchecked")
	void theTestEnvironmentsDataLoaderRunsOnEachReload() throws ReflectiveOperationException {
		Host host = RecipeTestMod.start(Host.dedicatedServer());
		assertTrue(host.serverReloadListeners().stream().anyMatch(l -> l instanceof RecipeTestDatapack));
		// the registry keeps what it loaded in a private map
		Field data = RecipeTestDatapack.TestDataRegistry.class.getDeclaredField("data");
		data.setAccessible(true);
		RecipeTestDatapack.TestData sample = ((Map<VLID, RecipeTestDatapack.TestData>) data.get(RecipeTestDatapack.TestDataRegistry.getInstance())).get(new VLID("testmod", "sample"));
		assertSame(DUST, sample.itemstack.request(CCP).m_41720_());
		assertEquals(3, sample.itemstack.request(CCP).m_41613_());
		assertEquals(500, sample.energy.request(CCP));
	}

	@Test
	void recipesAreFoundByIdAndByShortName() {
		ServerLevel level = RecipeTestMod.start(Host.dedicatedServer()).server().m_129783_();
		GrindRecipe ore = GRIND.get(level, new ResourceLocation("testmod:ore"));
		// The short name and the full folder path resolve to the same instance, whose recipe id is
		// the short form.
		assertSame(ore, GRIND.get(level, new ResourceLocation("testmod:valkyrielib/test_grind/ore")));
		assertEquals(new VLID("testmod", "ore"), ore.getRecipeID());
		assertNotNull(GRIND.get(level, new ResourceLocation("testmod:ingot")));
		// A recipe excluded at load time is not found, and a null id also gives null.
		assertNull(GRIND.get(level, new ResourceLocation("testmod:gated")));
		assertNull(GRIND.get(level, null));
	}

	@Test
	void aRecipesValuesFollowConditionData() {
		ServerLevel level = RecipeTestMod.start(Host.dedicatedServer()).server().m_129783_();
		GrindRecipe ingot = GRIND.get(level, new ResourceLocation("testmod:ingot"));
		ConditionDataContainerHandler handler = ConditionDataContainerHandler.getInstance();
		// No condition data has been loaded here, so "fast" reads as its default and the time is
		// 6.
		assertEquals(6, ingot.getTime(handler.getProvider(() -> null, () -> null)), "no condition data yet: the default, false");
		ConditionID fast = ConditionID.fromString("testmod:fast");
		ConditionDataContainer.Builder template = ConditionDataContainer.Builder.create();
		template.addBoolean(new ConditionData.BooleanCondition(fast, List.of(ConditionScope.GLOBAL), true));
		handler.reloadData(template.build());
		ConditionContainerProvider ccp = handler.getProvider(() -> null, () -> null);
		// With "fast" true globally, the time drops to 1.
		assertEquals(1, ingot.getTime(ccp));
		// Changing the stored value is seen by the same ccp on the next request, so the time is
		// read anew each call.
		handler.getGlobalDatabase().getBooleanCondition(fast).setValue(false);
		assertEquals(6, ingot.getTime(ccp));
	}

	@Test
	void packRegistriesFillWithTheirOverrideAndMergeRules() {
		RecipeTestMod.start(Host.dedicatedServer());
		Map<VLID, PackRecipe> loaded = PACK.recipes;
		// Keys come out in the TreeMap's order, a before b.
		assertEquals(List.of(new VLID("testmod", "a"), new VLID("testmod", "b")), List.copyOf(loaded.keySet()), "c disabled on top, d in its own pack");
		assertEquals(10, loaded.get(new VLID("testmod", "a")).value, "replace: the top pack's recipe");
		// Without an override, the same id from both packs goes through mergeNoOverride, which
		// adds the values to 22.
		assertEquals(22, loaded.get(new VLID("testmod", "b")).value, "no override: the registry merges");
		assertEquals(new VLID("testmod", "b"), loaded.get(new VLID("testmod", "b")).getRecipeID());
		// The registry matches input by value, so Integer 22 finds only b. The registry id must be
		// PackRegistry.ID.
		assertEquals(List.of(22), PACK.getRecipesWithInput(null, PackRegistry.ID, CCP, 22).stream().map(r -> r.value).toList());
		// Any other registry id gives an empty list.
		assertTrue(PACK.getAllRecipes(new VLID("testmod", "other")).isEmpty());
	}
}
