/*
 * Finds the registry ID of a level's dimension type in three steps: the holder's own key, then a
 * registry lookup of the type, then a search for a registered type whose codec-encoded properties
 * match, preferring the level's own dimension name.
 */
package com.evvevik.vlib.core.util;

import com.mojang.serialization.DynamicOps;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.wrapped.VLID;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.dimension.DimensionType;

public class DimensionUtil
{
	@Nullable
	public static ResourceLocation getTypeID(@NotNull Level world)
	{
		// use the dimension-type key when the level's holder carries one
		Optional<ResourceKey<DimensionType>> direct = world.dimensionTypeRegistration().unwrapKey();
		if (direct.isPresent())
		{
			return VLID.from(direct.get().location());
		}
		
		// fallback: identity or equivalent-properties lookup in the dimension-type registry
		Registry<DimensionType> types = world.registryAccess().registryOrThrow(Registries.DIMENSION_TYPE);
		DimensionType type = world.dimensionType();
		// Looks up this exact type value in the registry; it is null when the level holds a type
		// that is not registered.
		ResourceLocation id = types.getKey(type);
		if (id != null) { return VLID.from(id); }
		
		// Empty when the codec cannot encode the type, in which case there is nothing to compare
		// against and null is returned.
		Optional<Tag> properties = properties(type);
		if (properties.isEmpty()) { return null; }
		
		ResourceLocation named = world.dimension().location();
		ResourceLocation found = null;
		for (Map.Entry<ResourceKey<DimensionType>, DimensionType> entry : types.entrySet())
		{
			if (!properties.equals(properties(entry.getValue()))) continue;
			
			ResourceLocation candidate = entry.getKey().location();
			if (candidate.equals(named)) { return VLID.from(candidate); }
			// Otherwise the first match is kept, but a later match replaces one in the minecraft
			// namespace: overworld then mymod:alt gives mymod:alt, while mymod:a then mymod:b
			// keeps mymod:a.
			if (found == null || found.getNamespace().equals("minecraft")) { found = candidate; }
		}
		return VLID.from(found);
	}
	
	private static Optional<Tag> properties(DimensionType type)
	{
		return DimensionType.DIRECT_CODEC
				.encodeStart((DynamicOps<Tag>) NbtOps.INSTANCE, type)
				.result();
	}
	
	@Nullable
	public static DimensionType getFromWorld(@NotNull LevelReader world)
	{
		return world.dimensionType();
	}
}
