package com.evvevik.vlib.registry.recipe;

import com.evvevik.vlib.registry.recipe.type.ISearchableRegistry;

/**
 * The VLIb-based recipe registries. These are the essentially the default
 * registry solution built-in. It only provides registry bookkeeping and merging
 * when recipes are reloaded.
 *
 * @param <RECIPE_TYPE>
 */
public abstract class VLRecipeRegistry<RECIPE_TYPE extends VLRecipe> extends AbstractRecipeRegistry<RECIPE_TYPE> implements ISearchableRegistry<RECIPE_TYPE> {

	/**
	 * Throws if the recipe class has no FriendlyByteBuf constructor. It also registers this
	 * registry with the manager and the Forge event bus.
	 */
	public VLRecipeRegistry(String modID, String registryID, Class<RECIPE_TYPE> recipeClass) {
		super(modID, registryID, recipeClass);
	}
}
