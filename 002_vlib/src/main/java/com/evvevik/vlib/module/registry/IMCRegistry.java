/*
 * Declares the calls a module uses to register game objects: blocks, block entity types, items,
 * fluids, fluid types, entity types, potions, effects, enchantments, menu types, recipe types and
 * reload listeners. Each kind has one abstract single-object method. Most kinds also have a
 * varargs default overload. That overload passes its array to regAll, which calls the
 * single-object method once per element.
 */
package com.evvevik.vlib.module.registry;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.logic.lambda.Action1a;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidType;

public interface IMCRegistry {

    void registerBlock(@NotNull Block block);
    void registerTileType(@NotNull BlockEntityType<?> tile);
    void registerItem(@NotNull Item item);
    void registerFluid(@NotNull Fluid fluid);
    void registerFluidType(@NotNull FluidType fluidType);
    void registerEntityType(@NotNull EntityType<?> entityType);
    void registerPotion(@NotNull Potion potion);
    void registerEffect(@NotNull MobEffect effect);
    void registerEnchantment(@NotNull Enchantment enchantment);
    void registerContainerType(@NotNull MenuType<?> containerType);
    void registerRecipeType(@NotNull RecipeType<?> recipeType);
    void registerReloadListener(@NotNull PreparableReloadListener listener);

    /**
     * A call with exactly one argument picks the abstract fixed-arity method, because Java tries
     * fixed-arity overloads before varargs ones. The method reference this::registerBlock also
     * resolves to the one-argument method, since Action1a.execute takes one value. The varargs
     * default therefore never calls itself.
     */
    default void registerBlock(@NotNull Block... blocks) {
        regAll(this::registerBlock, blocks);
    }
    default void registerTileType(@NotNull BlockEntityType<?>... tiles) {
        regAll(this::registerTileType, tiles);
    }
    default void registerItem(@NotNull Item... items) {
        regAll(this::registerItem, items);
    }
    default void registerFluid(@NotNull Fluid... fluids) {
        regAll(this::registerFluid, fluids);
    }
    default void registerEntityType(@NotNull EntityType<?> ... entitys) {
        regAll(this::registerEntityType, entitys);
    }
    default void registerPotion(@NotNull Potion... potions) {
        regAll(this::registerPotion, potions);
    }
    default void registerEffect(@NotNull MobEffect... effects) {
        regAll(this::registerEffect, effects);
    }
    default void registerEnchantment(@NotNull Enchantment... enchants) {
        regAll(this::registerEnchantment, enchants);
    }
    default void registerContainerType(@NotNull MenuType<?>... containers) {
        regAll(this::registerContainerType, containers);
    }
    default void registerRecipeType(@NotNull RecipeType<?>... recipeTypes) {
        regAll(this::registerRecipeType, recipeTypes);
    }
    default void registerReloadListener(@NotNull PreparableReloadListener... listeners) {
        regAll(this::registerReloadListener, listeners);
    }

    /**
     * Calls register on each element in array order. An empty array registers nothing. A null
     * array makes the for-each loop throw NullPointerException. Null elements are handed to
     * register unchanged.
     */
    static <T> void regAll(Action1a<T> register, T... objs) {
        for (T t : objs)
            register.execute(t);
    }
}
