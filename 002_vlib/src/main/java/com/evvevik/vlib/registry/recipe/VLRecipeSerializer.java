package com.evvevik.vlib.registry.recipe;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.evvevik.vlib.core.io.json.JsonUtils;
import com.evvevik.vlib.registry.provider.deserializers.ProviderDeserializerRegistry;

import java.lang.reflect.Type;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;

/**
 * The {@link RecipeSerializer} of a {@link VLRecipeType}.
 * <p>
 * It is not registered here but hooks itself on via
 * {@link VLRecipeType#setSerializer}, which names it after the type.
 * <p>
 * Recipes are read with the provider deserializers in the JSON context, and
 * sent over the wire as the JSON they were read from.
 */
public class VLRecipeSerializer<R extends VLRecipe> implements RecipeSerializer<R> {
    /** The biggest JSON a recipe gets sent over the wire. */
    private static final int MAX_JSON = 262_144;

    /**
     * Built on the first read rather than in the constructor.
     */
    private static volatile Gson gson;

    private final VLRecipeType<R> type;
    private final VLRecipeReader<R> reader;

    public VLRecipeSerializer(final VLRecipeType<R> type, final VLRecipeReader<R> reader) {
        this.type = type;
        this.reader = reader;
    }

    public VLRecipeType<R> getType() {
        return this.type;
    }

    @Override
    public R m_6729_(final ResourceLocation id, final JsonObject json) {
        final R recipe = this.reader.read(id, json, context());
        
        // A reader returning null fails the whole recipe load instead of leaving a null in the
        // manager.
        if (recipe == null) {
            throw new JsonParseException("Recipe " + id + " of " + this.type + " read as nothing");
        }

        // Binding here gives getRecipeID its folder stripping and keeps the JSON that m_6178_
        // later sends.
        recipe.setSource(this.type, json);

        return recipe;
    }

    @Override
    public R m_8005_(final ResourceLocation id, final FriendlyByteBuf buffer) {
        // The client rebuilds the recipe from its JSON through the same reader, so both sides read
        // alike; a string longer than MAX_JSON fails here.
        return this.m_6729_(id, JsonParser.parseString(buffer.m_130136_(MAX_JSON)).getAsJsonObject());
    }

    @Override
    public void m_6178_(final FriendlyByteBuf buffer, final R recipe) {
        // Recipes made in code and never read have no JSON, so they cannot be synced to clients.
        if (recipe.getJson() == null) {
            throw new IllegalStateException(recipe + " wasn't read from JSON, so it can't be sent");
        }
        
        // The write bound must match the read bound in m_8005_ or a client would reject what the
        // server sent.
        buffer.m_130072_(recipe.getJson().toString(), MAX_JSON);
    }

    private static JsonDeserializationContext context() {
        // Double-checked lock on the volatile field: the provider registry is read once, on the
        // first recipe read, so deserializers registered after that are never seen.
        Gson g = gson;
        if (g == null) {
            synchronized (VLRecipeSerializer.class) {
                if (gson == null) {
                    // Built with every deserializer the provider registry holds.
                    gson = JsonUtils.createTypedGsonBuilder(ProviderDeserializerRegistry.getInstance().getAllAsArray()).create();
                }
                g = gson;
            }
        }
        
        final Gson withProviders = g;
        
        // Each call wraps the one shared Gson; only deserialize is offered to the reader.
        return new JsonDeserializationContext() {
            @Override
            public <T> T deserialize(final JsonElement json, final Type typeOfT) throws JsonParseException {
                return withProviders.fromJson(json, typeOfT);
            }
        };
    }
}
