/*
 * Base for JEI recipe categories whose recipes come from a searchable registry filtered by
 * condition data. The constructor fixes the id, the localized title, the recipe type and a
 * condition provider, and subclasses supply only getRegistry(). getAllRecipes() then asks that
 * registry for every recipe visible through the provider, using the category id as the registry
 * id.
 */
package com.evvevik.vlib.integration.jei.category;

import com.google.common.collect.Lists;
import com.mojang.authlib.GameProfile;
import com.evvevik.vlib.core.protection.PlayerID;
import com.evvevik.vlib.core.util.client.ClientUtil;
import com.evvevik.vlib.core.util.client.LangUtil;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.conditiondata.ConditionDataContainerHandler;
import com.evvevik.vlib.registry.recipe.type.ISearchableRegistry;

import java.util.List;

import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.dimension.DimensionType;

public abstract class VLJEIRecipeCategory<T> implements IRecipeCategory<T> {

    protected final ConditionContainerProvider ccp;
    protected final IGuiHelper guiHelper;
    protected final VLID id;
    protected final String title;
    protected final Class<T> recipeClass;

    private final RecipeType<T> recipeType;

    public VLJEIRecipeCategory(IGuiHelper guiHelper, VLID id, Class<T> recipeClass) {
        this.guiHelper = guiHelper;
        this.id = id;
        // Localized once here from the key "jei.<m_135827_()>.<getLocation()>.title", so
        // getTitle() reuses the same string on every call.
        this.title = LangUtil.toLoc("jei." + id.m_135827_() + "." + id.getLocation() + ".title");
        this.recipeClass = recipeClass;
        this.recipeType = new RecipeType<>(id, recipeClass);
        // getDim and getPlayerID are passed as method references, not values, so the provider
        // reads the client's current dimension and player each time it calls them.
        this.ccp = ConditionDataContainerHandler.getInstance().getProvider(this::getDim, this::getPlayerID);
    }

    public List<T> getAllRecipes(){
        // Builds a new list on each call, so callers can change it without altering the registry's
        // own result.
        return Lists.newArrayList(getRegistry().getAllRecipesForRecipeLookup(ClientUtil.getRecipeManager(), ccp, getRegistryID()));
    }

    @Override
    public RecipeType<T> getRecipeType() {
        return recipeType;
    }

    @Override
    public ResourceLocation getUid() {
        return id;
    }

    @Override
    public Component getTitle() {
        return Component.m_237113_(title);
    }

    public Class<T> getRecipeClass(){
        return recipeClass;
    }

    public VLID getRegistryID() {
        return id;
    }

    abstract public ISearchableRegistry<T> getRegistry();

    private DimensionType getDim(){
        return Minecraft.m_91087_().f_91073_.m_6042_();
    }

    private PlayerID getPlayerID(){
        // Throws NullPointerException if f_91074_ is null when the provider calls this; getDim
        // needs f_91073_ to be non-null in the same way.
        GameProfile profile = Minecraft.m_91087_().f_91074_.m_36316_();
        return new PlayerID(profile.getId(), profile.getName());
    }

}
