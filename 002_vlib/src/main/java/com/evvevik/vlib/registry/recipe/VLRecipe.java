package com.evvevik.vlib.registry.recipe;

import com.google.gson.JsonObject;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * A {@link Recipe} of a {@link VLRecipeType}.
 * <p>
 * Matching is done in Java. These never appear in the vanilla recipe book,
 * because {@link #m_5598_()} keeps the book out of the way.
 */
public abstract class VLRecipe implements Recipe<Container> {
    /**
     * Returned as-is by m_6423_, even when a type folder could be stripped from it.
     */
    private ResourceLocation id;
    @Nullable
    private VLRecipeType<?> type;
    @Nullable
    private JsonObject json;

    protected VLRecipe(ResourceLocation id) {
        this.id = id;
    }

    /**
     * Creates a recipe already bound to its type.
     */
    protected VLRecipe(ResourceLocation id, VLRecipeType<?> type) {
        this.id = id;
        this.type = type;
    }

    /**
     * Called by the serializer after every read, so a recipe it reads always knows its type and
     * the JSON it came from.
     */
    final void setSource(final VLRecipeType<?> type, final JsonObject json) {
        this.type = type;
        this.json = json;
    }

    @Nullable
    public final JsonObject getJson() {
        return this.json;
    }

    /**
     * The id given to the {@link VLRecipe} object itself.
     */
    @Override
    public ResourceLocation m_6423_() {
        return this.id;
    }

    /**
     * The recipe's id, with its type's folder taken out when it has a type.
     */
    public final VLID getRecipeID() {
        // With no type bound the raw id is returned, so the same recipe can yield a different id
        // before and after the serializer binds it.
        return this.type == null ? VLID.from(this.id) : VLID.from(this.type.nameOf(this.id));
    }
    /**
     * Set by a data-pack registry to the id its file was loaded under.
     */
    public void setRecipeID(VLID id) {
        this.id = id;
    }

    /**
     * How this recipe meets one of the same id from another data pack, in a data-pack registry;
     * a recipe that has an override answers it here.
     */
    public RecipeOverride getOverride() {
        return RecipeOverride.NONE;
    }

    /**
     * Whether a data-pack registry sends this recipe to clients.
     */
    public boolean canWriteData() {
        return true;
    }

    /**
     * Writes the id and the recipe's own override; a subclass writes its own fields after calling this.
     */
    public void writePacketData(FriendlyByteBuf buffer) {
        buffer.m_130085_(this.id);
        buffer.m_130068_(this.getOverride());
    }

    @Nullable
    public final VLRecipeType<?> getVLType() {
        return this.type;
    }

    @Override
    public RecipeType<?> m_6671_() {
        // Null until a type is bound, when built with the one-argument constructor and not yet
        // read.
        return this.type;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        // Null when unbound, and only the type's main serializer, never one added through
        // addSerializer.
        return this.type == null ? null : this.type.getSerializer();
    }

    /**
     * This would always return {@code false} as the {@link VLRecipe} has nothing to do with in-game crafting.
     */
    @Override
    public boolean m_5818_(Container inv, Level world) {
        return false;
    }

    /**
     * This would always return {@link ItemStack#f_41583_} as the {@link VLRecipe} has nothing to do with in-game crafting.
     */
    @Override
    public ItemStack m_5874_(Container inv, RegistryAccess registryAccess) {
        return ItemStack.f_41583_;
    }

    /**
     * This would always return {@code false} as the {@link VLRecipe} has nothing to do with in-game crafting.
     */
    @Override
    public boolean m_8004_(int width, int height) {
        return false;
    }

    /**
     * This would always return {@link ItemStack#f_41583_} as the {@link VLRecipe} has nothing to do with in-game crafting.
     */
    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return ItemStack.f_41583_;
    }

    /**
     * Ensures these recipes never show up in the vanilla recipe book.
     */
    @Override
    public boolean m_5598_() {
        return true;
    }

    @Override
    public String toString() {
        // Uses the raw id, not getRecipeID, so output shows the folder too.
        return this.getClass().getSimpleName() + "[" + this.id + "]";
    }
}
