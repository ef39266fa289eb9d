// Stand-in for net.minecraft.world.level.dimension.DimensionType (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;

/**
 * The settings of a kind of dimension (a few of them). {@link #OVERWORLD} is the type a level has
 * when the registry holds none under its dimension's id.
 */
public class DimensionType {
	public static final DimensionType OVERWORLD = new DimensionType(true, false, -64, 384);

	/** DIRECT_CODEC: writes the settings (to NBT only). */
	public static final Codec<DimensionType> f_63843_ = new Codec<>() {
		@Override
		@SuppressWarnings("unchecked")
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, DimensionType type) {
			// This stub gives an error for any other format; the game's codec writes any format.
			if (!(ops instanceof NbtOps)) return DataResult.error("Only NBT is supported");
			CompoundTag tag = new CompoundTag();
			tag.m_128379_("has_skylight", type.hasSkyLight);
			tag.m_128379_("has_ceiling", type.hasCeiling);
			tag.m_128405_("min_y", type.minY);
			tag.m_128405_("height", type.height);
			return DataResult.success((T) tag);
		}
	};

	private final boolean hasSkyLight;
	private final boolean hasCeiling;
	private final int minY;
	private final int height;

	public DimensionType(boolean hasSkyLight, boolean hasCeiling, int minY, int height) {
		this.hasSkyLight = hasSkyLight;
		this.hasCeiling = hasCeiling;
		this.minY = minY;
		this.height = height;
	}
}
