package com.evvevik.vlib.registry.recipe;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/**
 * Builds a recipe of a {@link VLRecipeType} out of its JSON file.
 * <p>
 * The context deserializes the provider types, so a reader can ask it for
 * a {@code Provider<Integer>} and the like.
 */
@FunctionalInterface
public interface VLRecipeReader<R extends VLRecipe> {
    R read(ResourceLocation id, JsonObject json, JsonDeserializationContext context);
}
