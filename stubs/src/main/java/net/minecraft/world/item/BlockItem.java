// Stand-in for net.minecraft.world.item.BlockItem (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		// Filled when constructed; the game fills BY_BLOCK when the item is registered.
		f_41373_.put(block, this);
	}

	/**
	 * useOn: a player's use on a block face places this block beside it: the state for placement
	 * is set in the level, the stack's data goes to the block entity, the block is told who placed
	 * it (setPlacedBy), then the stack shrinks (not for a player in creative mode).
	 */
	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		BlockPlaceContext place = new BlockPlaceContext(context);
		BlockState state = block.m_5573_(place);
		Level level = place.m_43725_();
		BlockPos pos = place.m_8083_();
		if(state == null || !level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
		ItemStack stack = place.m_43722_();
		Player player = place.m_43723_();
		m_40582_(level, player, pos, stack);
		block.m_6402_(level, pos, state, player, stack);
		if(player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
		return InteractionResult.SUCCESS;
	}

	/** getBlock */
	public Block m_40614_() {
		return block;
	}

	public Block getBlock() {
		return m_40614_();
	}

	/** getDescriptionId: the block's */
	@Override
	public String m_5524_() {
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
		return id == null ? super.m_5524_() : "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
	}

	/**
	 * updateCustomBlockEntityTag: loads the stack's "BlockEntityTag" compound into the block entity
	 * at the position, keeping the entity's own position; false when there is none.
	 */
	public static boolean m_40582_(Level level, Player player, BlockPos pos, ItemStack stack) {
		CompoundTag data = stack.m_41783_() == null ? null : stack.m_41783_().m_128469_("BlockEntityTag");
		if(level == null || data == null || data.m_128456_()) return false;
		// No operator check here; the game refuses this for operator-only blocks.
		BlockEntity be = level.m_7702_(pos);
		if(be == null) return false;
		CompoundTag merged = be.m_187482_();
		for(String key : data.m_128431_()) merged.m_128365_(key, data.m_128423_(key).m_6426_());
		be.m_142466_(merged);
		be.m_6596_();
		return true;
	}
}
