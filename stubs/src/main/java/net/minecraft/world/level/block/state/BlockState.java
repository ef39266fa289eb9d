// Stand-in for net.minecraft.world.level.block.state.BlockState (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraftforge.registries.ForgeRegistries;

/** A block with its property values. */
public class BlockState extends StateHolder<Block, BlockState> {
	public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
		super(owner, values);
	}

	public Block m_60734_() { return f_61112_; }

	public Block getBlock() { return m_60734_(); }

	/** hasBlockEntity */
	public boolean m_155947_() { return f_61112_ instanceof EntityBlock; }

	public boolean m_60713_(Block block) { return f_61112_ == block; }

	/** is(tag): whether the block is in the tag as the last data reload bound it. */
	public boolean m_204336_(TagKey<Block> tag) {
		return ForgeRegistries.BLOCKS.tags().getTag(tag).contains(f_61112_);
	}

	/** isAir */
	public boolean m_60795_() { return f_61112_.properties().isAir; }

	/** liquid */
	public boolean m_278721_() { return f_61112_.properties().liquid; }

	/** getLightBlock: a full opaque block stops all light. */
	public int m_60739_(BlockGetter level, BlockPos pos) {
		// Non-occluding blocks give 0 here; in the game a block that does not let skylight through
		// gives 1.
		return f_61112_.properties().canOcclude ? 15 : 0;
	}

	/** getDestroySpeed */
	public float m_60800_(BlockGetter level, BlockPos pos) { return f_61112_.properties().destroyTime; }

	/** getDrops */
	public List<ItemStack> m_287290_(LootParams.Builder builder) {
		return f_61112_.m_49635_(this, builder);
	}

	/** rotate */
	public BlockState m_60717_(Rotation rotation) { return f_61112_.m_6843_(this, rotation); }

	/** updateShape: blocks of the stand-in keep their state when a neighbour changes. */
	public BlockState m_60728_(Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
		// This stub always returns the state unchanged; the game lets the block's updateShape give
		// a new state.
		return this;
	}
}
