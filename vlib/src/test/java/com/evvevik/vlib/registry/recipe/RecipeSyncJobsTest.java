/*
 * Tests what a client host receives when a player joins. @BeforeAll starts one client host, keeps
 * PACK's recipe "a" from before the join, joins a guest and copies Wire.log. The pack test reads
 * those statics. The owner test clears and reuses Wire.log, and the pack test uses the copy, so it
 * does not depend on test order. The JEI test reads the grinder recipes through a category and
 * compares them with the server's.
 */
package com.evvevik.vlib.registry.recipe;

import static com.evvevik.vlib.registry.recipe.RecipeTestMod.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.integration.jei.category.VLJEIRecipeCategory;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.recipe.RecipeTestMod.GrindRecipe;
import com.evvevik.vlib.registry.recipe.RecipeTestMod.GrindRegistry;
import com.evvevik.vlib.registry.recipe.RecipeTestMod.PackRecipe;
import com.evvevik.vlib.registry.recipe.type.ISearchableRegistry;

import mezz.jei.api.helpers.IGuiHelper;
import net.minecraft.resources.ResourceLocation;
import standin.host.Host;
import standin.host.Wire;

/**
 * Recipes on a joining player's client: the data-pack registries through RecipePacket, the recipe
 * types through the game's recipe sync, shown by a JEI category. The registries answer packets by
 * id, once per process, so one client host serves the class.
 */
class RecipeSyncJobsTest {

	/**
	 * A container provider with no dimension and no player.
	 */
	static final ConditionContainerProvider CCP = new ConditionContainerProvider(null, () -> null, () -> null);
	static Host host;
	static PackRecipe before;
	static List<String> delivered;

	@BeforeAll
	static void join() {
		host = RecipeTestMod.start(Host.client());
		// Taken before the join so the pack test can show that the client's copy replaced it.
		before = PACK.recipes.get(new VLID("testmod", "a"));
		host.joinPlayer(new GameProfile(UUID.randomUUID(), "guest"));
		// A copy, because theIntegratedServersOwnerIsSentNothing clears Wire.log.
		delivered = List.copyOf(Wire.log);
	}

	@Test
	void packRecipesReachAJoiningPlayersClient() {
		// The log is printed as the message if no client-bound RecipePacket was sent.
		assertTrue(delivered.stream().anyMatch(l -> l.contains("RecipePacket PLAY_TO_CLIENT")), delivered.toString());
		PackRecipe after = PACK.recipes.get(new VLID("testmod", "a"));
		assertNotSame(before, after, "the client's copy is read from the packet");
		assertEquals(10, after.value);
		assertEquals(RecipeOverride.REPLACE, after.getOverride(), "the packet carries the recipe's own override");
		assertEquals(new VLID("testmod", "a"), after.getRecipeID());
		// b keeps its merged value, 22, on the client.
		assertEquals(22, PACK.recipes.get(new VLID("testmod", "b")).value);
	}

	@Test
	void theIntegratedServersOwnerIsSentNothing() {
		GameProfile owner = new GameProfile(UUID.randomUUID(), "owner");
		// The joining profile is made the server's single-player owner before joining.
		host.server().singleplayerProfile = owner;
		// Cleared so only this join's traffic is checked.
		Wire.log.clear();
		assertNotNull(host.joinPlayer(owner));
		assertFalse(Wire.log.stream().anyMatch(l -> l.contains("RecipePacket")), Wire.log.toString());
	}

	static class GrindCategory extends VLJEIRecipeCategory<GrindRecipe> {
		GrindCategory() {
			// An anonymous IGuiHelper with an empty body compiles only if none of its methods is
			// abstract.
			super(new IGuiHelper() {}, new VLID("testmod", "grind"), GrindRecipe.class);
		}

		@Override
		public ISearchableRegistry<GrindRecipe> getRegistry() {
			// No recipe manager is passed. The test checks that the category still lists both
			// grinder recipes.
			return new GrindRegistry(null);
		}
	}

	@Test
	void aJeiCategoryListsItsRegistrysRecipes() {
		GrindCategory category = new GrindCategory();
		List<GrindRecipe> shown = category.getAllRecipes();
		// Same ids and order as the server's getAll.
		assertEquals(List.of("testmod:ingot", "testmod:valkyrielib/test_grind/ore"), shown.stream().map(r -> r.m_6423_().toString()).toList());
		assertEquals(new ResourceLocation("testmod", "grind"), category.getRecipeType().getUid());
		// the client reads its recipes from the JSON the server sent, through the same reader
		assertNotSame(GRIND.get(host.server().m_129783_(), new ResourceLocation("testmod:ore")), shown.get(1));
		// The client copy still gives 3 dust and keeps the short recipe id.
		assertEquals(3, shown.get(1).getOutput(CCP).m_41613_());
		assertEquals(new VLID("testmod", "ore"), shown.get(1).getRecipeID());
	}
}
