package com.evvevik.vlib.core.util;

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

/**
 * Obtains a {@link ResourceLocation} for the {@link DimensionType} according to the level target.
 * <p>
 * If the type can't be resolved directly, it is matched by its encoded properties against
 * {@link Registry#entrySet()}. When several registered types have identical properties, the one
 * keyed like the level's dimension is preferred; otherwise the first non-minecraft match found,
 * or else the last minecraft match, is used.
 */
public class DimensionUtil {

	/**
	 * Tried in order: the holder's own key, then the registry's reverse lookup, then matching by
	 * encoded properties.
	 */
	@Nullable
	public static VLID getTypeID(@NotNull Level world) {
		// Early match if available.
		Optional<ResourceKey<DimensionType>> key = world.m_204156_().m_203543_();
		if (key.isPresent()) {
			return VLID.from(key.get().m_135782_());
		}

		// Attempt to match by obtaining the known key.
		Registry<DimensionType> types = world.m_9598_().m_175515_(Registries.f_256787_);
		DimensionType type = world.m_6042_();
		ResourceLocation id = types.m_7981_(type);
		if (id != null) return VLID.from(id);

		// Obtain the unique values used for matching.
		Optional<Tag> properties = properties(type);
		// If we can't obtain the properties, that implies some failure state and we won't be able to
		// properly match that type.
		if (properties.isEmpty()) return null;

		// For resolving conflicts, we retrieve the dimension name (associated with the level).
		ResourceLocation named = world.m_46472_().m_135782_();

		// Compare against all registered types.
		ResourceLocation found = null;
		// A non-minecraft candidate, once found, is kept, while minecraft ones keep being
		// replaced. With matches minecraft:a, mod:b and mod:c the result is mod:b. With only
		// minecraft:a and minecraft:b it is minecraft:b. An entry keyed like the level's dimension
		// wins over all of them.
		for (Map.Entry<ResourceKey<DimensionType>, DimensionType> entry : types.m_6579_()) {

			// Ignore entries that don't match.
			if (!properties.equals(properties(entry.getValue()))) continue;

			ResourceLocation candidate = entry.getKey().m_135782_();

			// If we have a match for this specific key, just use that.
			if (candidate.equals(named)) return VLID.from(candidate);

			// Only replace 'found' if we don't have one yet or the current one is minecraft:*.
			if (found != null && !found.m_135827_().equals("minecraft"))
				continue;

			found = candidate;
		}

		// When no registered type matched, found is still null here and is passed on unchanged.
		return VLID.from(found);
	}

	private static Optional<Tag> properties(DimensionType type) {
		// Two types count as equal when their whole NBT encoding matches. An encoding error gives
		// an empty Optional, which never equals a successful encoding.
		return DimensionType.f_63843_.encodeStart(NbtOps.f_128958_, type).result();
	}


	/**
	 * Returns a {@link DimensionType} instance from a world reader.
	 *
	 * @param world: The given world reader.
	 * @return The result of {@link LevelReader#m_6042_()}
	 */
	@Nullable
	public static DimensionType getFromWorld(@NotNull LevelReader world) {
		return world.m_6042_();
	}

}
