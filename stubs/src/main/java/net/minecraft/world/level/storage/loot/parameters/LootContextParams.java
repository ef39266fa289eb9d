// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParams (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/** The loot parameters the code passes. */
public final class LootContextParams {
	/** ORIGIN */
	public static final LootContextParam<Vec3> f_81460_ = new LootContextParam<>(new ResourceLocation("origin"));
	/** BLOCK_ENTITY */
	public static final LootContextParam<BlockEntity> f_81462_ = new LootContextParam<>(new ResourceLocation("block_entity"));
	/** TOOL */
	public static final LootContextParam<ItemStack> f_81463_ = new LootContextParam<>(new ResourceLocation("tool"));

	private LootContextParams() {
	}
}
