package com.evvevik.vlib.registry.recipe.type;

import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.recipe.VLRecipe;

import java.util.Collection;

/**
 * The outward interface through which recipes are retrieved by the recipe
 * interfaces.
 * 
 * In this case, recipe lookup assumes that no pre-processing is done to the
 * recipes in the registry and any preprocessing should occur on retrieval.
 * 
 *
 * @param <RECIPE_TYPE>
 */
public interface IRecipeRegistry<RECIPE_TYPE extends VLRecipe> {
	/**
	 * !!! NEVER MODIFY THE RETURNED COLLECTION !!!
	 * 
	 * Get all of the recipes in this registry, the empty collection if the registry
	 * does not exist or null if the registry is disabled.
	 * 
	 * @param registry
	 * @return
	 */
	public Collection<RECIPE_TYPE> getAllRecipes(VLID registry);

	/**
	 * !!! NEVER MODIFY THE RETURNED COLLECTION !!!
	 * 
	 * Gets all recipes from this registry but with pre-processing in mind. These
	 * recipes will be used for runtime recipe searching.
	 * 
	 * @param registry
	 * @return
	 */
	default Collection<RECIPE_TYPE> getAllRecipesForRecipeLookup(ConditionContainerProvider ccp, VLID registry) {
		// The default does no pre-processing and ignores ccp. It returns exactly what
		// getAllRecipes returns, so the same rules hold: never modify the collection, and a
		// disabled registry gives null.
		return this.getAllRecipes(registry);
	}
}
