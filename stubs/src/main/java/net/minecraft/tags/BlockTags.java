// Stand-in for net.minecraft.tags.BlockTags (Minecraft/Forge host class); not part of the product.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	/** MINEABLE_WITH_AXE */
	public static final TagKey<Block> f_144280_ = create("mineable/axe");
	/** MINEABLE_WITH_HOE */
	public static final TagKey<Block> f_144281_ = create("mineable/hoe");
	/** MINEABLE_WITH_PICKAXE */
	public static final TagKey<Block> f_144282_ = create("mineable/pickaxe");
	/** MINEABLE_WITH_SHOVEL */
	public static final TagKey<Block> f_144283_ = create("mineable/shovel");
	public static final TagKey<Block> MINEABLE_WITH_AXE = f_144280_;
	public static final TagKey<Block> MINEABLE_WITH_HOE = f_144281_;
	public static final TagKey<Block> MINEABLE_WITH_PICKAXE = f_144282_;
	public static final TagKey<Block> MINEABLE_WITH_SHOVEL = f_144283_;

	private BlockTags() {
	}

	private static TagKey<Block> create(String name) {
		return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(name));
	}
}
