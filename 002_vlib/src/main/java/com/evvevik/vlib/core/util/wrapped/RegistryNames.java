package com.evvevik.vlib.core.util.wrapped;

import com.evvevik.vlib.core.util.annotations.Nullable;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Small registry lookup helper.
 *
 */
public final class RegistryNames {
	private RegistryNames() {
	}

	// identity-based map: names are attached to the exact registry object instances
	private static final Map<Object, ResourceLocation> NAMES =
			Collections.synchronizedMap(new IdentityHashMap<>());

	/** Registers a name for the given object and returns the same object */
	public static <T> T name(T object, ResourceLocation id) {
		// Replaces any earlier name for the same instance. A null id is stored as is, and given()
		// then returns null as if no name had been set.
		NAMES.put(object, id);
		return object;
	}

	/** Returns the manually given name for the object or null */
	@Nullable
	public static ResourceLocation given(Object object) {
		// Lookup is by identity, so an equal but distinct object does not share a name.
		return NAMES.get(object);
	}

	/** Returns the manually given name for the object. if none was given, a lookup on the Forge registries is performed. */
	@Nullable
	public static ResourceLocation of(@Nullable Object object) {
		if (object == null) {
			return null;
		}
		// A manual name takes priority over the registry key, even once the object has been
		// registered under another key.
		ResourceLocation id = NAMES.get(object);
		if (id != null) {
			return id;
		}
		// The first matching type wins. Objects of any unlisted type fall through to null.
		if (object instanceof Block block) {
			return ForgeRegistries.BLOCKS.getKey(block);
		} else if (object instanceof Item item) {
			return ForgeRegistries.ITEMS.getKey(item);
		} else if (object instanceof Fluid fluid) {
			return ForgeRegistries.FLUIDS.getKey(fluid);
		} else if (object instanceof BlockEntityType<?> type) {
			return ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type);
		} else if (object instanceof MenuType<?> menuType) {
			return ForgeRegistries.MENU_TYPES.getKey(menuType);
		} else if (object instanceof EntityType<?> entityType) {
			return ForgeRegistries.ENTITY_TYPES.getKey(entityType);
		} else if (object instanceof MobEffect effect) {
			return ForgeRegistries.MOB_EFFECTS.getKey(effect);
		} else if (object instanceof Potion potion) {
			return ForgeRegistries.POTIONS.getKey(potion);
		} else if (object instanceof Enchantment enchantment) {
			return ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
		} else if (object instanceof SoundEvent sound) {
			return ForgeRegistries.SOUND_EVENTS.getKey(sound);
		} else if (object instanceof Biome biome) {
			return ForgeRegistries.BIOMES.getKey(biome);
		}
		return null;
	}
}
