/*
 * Collects game objects handed in through the IMCRegistry methods and registers them with Forge
 * when a RegisterEvent reaches eRegister. Each register method only appends to a thread-safe list,
 * and eRegister then passes each list with its registry key, naming every object through
 * RegistryNames. Reload listeners take a separate path: the constructor subscribes a handler on
 * the game bus that gives them to each AddReloadListenerEvent.
 */
package com.evvevik.vlib.modloader.events;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.module.registry.IMCRegistry;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ForgeRegEvents implements IMCRegistry {
	
	public ForgeRegEvents() {
		MinecraftForge.EVENT_BUS.addListener(this::eAddResourceLoaderEvent);
	}
	
	/**
	 * Copy-on-write lists let objects be added while a registration pass iterates, and that pass
	 * sees a snapshot. An object added after its registry's event has fired is not registered.
	 */
	private final List<Block> blocks = Lists.newCopyOnWriteArrayList();
	private final List<BlockEntityType<?>> tileTypes = Lists.newCopyOnWriteArrayList();
	private final List<Item> items = Lists.newCopyOnWriteArrayList();
	private final List<Fluid> fluids = Lists.newCopyOnWriteArrayList();
	private final List<FluidType> fluidTypes = Lists.newCopyOnWriteArrayList();
	private final List<EntityType<?>> entityTypes = Lists.newCopyOnWriteArrayList();
	private final List<Potion> potions = Lists.newCopyOnWriteArrayList();
	private final List<MobEffect> effects = Lists.newCopyOnWriteArrayList();
	private final List<Enchantment> enchants = Lists.newCopyOnWriteArrayList();
	private final List<MenuType<?>> containerTypes = Lists.newCopyOnWriteArrayList();
	private final List<RecipeType<?>> recipeTypes = Lists.newCopyOnWriteArrayList();
	private final List<PreparableReloadListener> listeners = Lists.newCopyOnWriteArrayList();

	/**
	 * RegisterEvent fires once per registry, and RegisterEvent.register runs its callback only
	 * when the key matches. That lets this one handler cover all eleven kinds; listeners are not
	 * among them.
	 */
	@SubscribeEvent
	public void eRegister(RegisterEvent e) {
		register(e, ForgeRegistries.Keys.BLOCKS, blocks);
		register(e, ForgeRegistries.Keys.BLOCK_ENTITY_TYPES, tileTypes);
		register(e, ForgeRegistries.Keys.ITEMS, items);
		register(e, ForgeRegistries.Keys.FLUIDS, fluids);
		register(e, ForgeRegistries.Keys.FLUID_TYPES, fluidTypes);
		register(e, ForgeRegistries.Keys.ENTITY_TYPES, entityTypes);
		register(e, ForgeRegistries.Keys.POTIONS, potions);
		register(e, ForgeRegistries.Keys.MOB_EFFECTS, effects);
		register(e, ForgeRegistries.Keys.ENCHANTMENTS, enchants);
		register(e, ForgeRegistries.Keys.MENU_TYPES, containerTypes);
		register(e, ForgeRegistries.Keys.RECIPE_TYPES, recipeTypes);
	}
	
	/**
	 * Typing the list by the key's T makes a mismatched list a compile error. Objects are
	 * registered in the order they were added.
	 */
	private static <T> void register(RegisterEvent e, ResourceKey<? extends Registry<T>> key, List<? extends T> objects) {
		e.register(key, helper -> objects.forEach(object -> helper.register(nameOf(object), object)));
	}

	/**
	 * An object never named through RegistryNames throws IllegalStateException naming it, instead
	 * of reaching the registry with a null ID.
	 */
	private static ResourceLocation nameOf(Object object) {
		ResourceLocation id = RegistryNames.given(object);
		if(id == null)
			throw new IllegalStateException("Registering " + object + ", which was never named (RegistryNames.name)");
		return id;
	}
	
	/**
	 * Hands over every stored listener, in insertion order, each time the event fires, so a
	 * listener added later is included at the next reload.
	 */
	private void eAddResourceLoaderEvent(AddReloadListenerEvent e) {
		for (PreparableReloadListener l : listeners) {
			e.addListener(l);
		}
	}
	
	/**
	 * These methods only queue the object; nothing reaches a Forge registry until eRegister runs
	 * for that registry.
	 */
	@Override
	public void registerBlock(@NotNull Block block) {
		blocks.add(block);
	}

	@Override
	public void registerTileType(@NotNull BlockEntityType<?> tile) {
		tileTypes.add(tile);
	}

	@Override
	public void registerItem(@NotNull Item item) {
		items.add(item);
	}

	@Override
	public void registerFluid(@NotNull Fluid fluid) {
		fluids.add(fluid);
	}

	@Override
	public void registerFluidType(@NotNull FluidType type) {
		fluidTypes.add(type);
	}

	@Override
	public void registerEntityType(@NotNull EntityType<?> entity) {
		entityTypes.add(entity);
	}

	@Override
	public void registerPotion(@NotNull Potion potion) {
		potions.add(potion);
	}

	@Override
	public void registerEffect(@NotNull MobEffect effect) {
		effects.add(effect);
	}

	@Override
	public void registerEnchantment(@NotNull Enchantment enchant) {
		enchants.add(enchant);
	}

	@Override
	public void registerContainerType(@NotNull MenuType<?> container) {
		containerTypes.add(container);
	}

	@Override
	public void registerRecipeType(@NotNull RecipeType<?> recipeType) {
		recipeTypes.add(recipeType);
	}

	@Override
	public void registerReloadListener(@NotNull PreparableReloadListener listener) {
		listeners.add(listener);
	}

}
