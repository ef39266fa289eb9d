package com.evvevik.vlib.registry.recipe.type;

import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;

import java.util.Collection;

import net.minecraft.world.item.crafting.RecipeManager;

/**
 * Lookup access to the recipes of a registry, by registry, input or output.
 * <p>
 * Arg Variable Docs:
 * recipes - The recipe manager that will be used to make the internal call<br>
 * registry - The VLID of the registry to search<br>
 * ccp - "ConditionContainerProvider", the Object that may hold data or data refs used for conditions.
 */

public interface ISearchableRegistry<R>
{
  /**
   * Gets all recipes loaded in the specified registry
   */
  public Collection<R> getAllRecipes(RecipeManager recipes, VLID registry);


  /**
   * Gets all recipes loaded in the specified registry, given additional conditional data. By default the conditional
   * data is ignored.
   */
  default Collection<R> getAllRecipesForRecipeLookup(RecipeManager recipes, ConditionContainerProvider ccp,
                                                     VLID registry)
  {
    // By default ccp is discarded and every recipe in the registry is returned. Registries whose
    // recipe set depends on conditions have to override this, or condition-aware lookups will see
    // recipes the conditions would exclude.
    return this.getAllRecipes(recipes, registry);
  }


  /**
   * Gets all recipes that match the specified input. The ccp supplies any contextual information needed for testing the
   * recipe conditions.
   */
  public Collection<R> getRecipesWithInput(RecipeManager recipes, VLID registry, ConditionContainerProvider ccp,
                                           Object input);


  /**
   * Gets all recipes that match the specified output. The ccp supplies any contextual information needed for testing the
   * recipe conditions.
   */
  public Collection<R> getRecipesWithOutput(RecipeManager recipes, VLID registry, ConditionContainerProvider ccp,
                                            Object output);


  /**
   * Returns if there exists at least one recipe in the given registry that has the specified input. The ccp supplies any
   * contextual information needed for testing the recipe conditions.
   */
  public boolean hasRecipeWithInput(RecipeManager recipes, VLID registry, ConditionContainerProvider ccp, Object input);


  /**
   * Returns if there exists at least one recipe in the given registry that has the specified output. The ccp supplies any
   * contextual information needed for testing the recipe conditions.
   */
  public boolean hasRecipeWithOutput(RecipeManager recipes, VLID registry, ConditionContainerProvider ccp, Object output);
}
