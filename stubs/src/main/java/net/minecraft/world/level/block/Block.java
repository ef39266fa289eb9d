// Stand-in for net.minecraft.world.level.block.Block (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A block. Its states come from {@link #m_7926_} (createBlockStateDefinition) at construction.
 * The stand-in loads no loot tables, so {@link #m_49635_} gives no drops of its own.
 */
public class Block extends BlockBehaviour implements ItemLike {
	protected final StateDefinition<Block, BlockState> f_49792_;
	private BlockState defaultState;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		m_7926_(builder);
		this.f_49792_ = builder.create(BlockState::new);
		m_49959_(f_49792_.m_61090_());
	}

	/** createBlockStateDefinition */
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
	}

	/** registerDefaultState */
	protected final void m_49959_(BlockState state) { this.defaultState = state; }

	/** defaultBlockState */
	public final BlockState m_49966_() { return defaultState; }

	/** getStateDefinition */
	public StateDefinition<Block, BlockState> m_49965_() { return f_49792_; }

	/** byItem: the block a block item places, air for other items. */
	public static Block m_49814_(Item item) {
		return item instanceof BlockItem blockItem ? blockItem.m_40614_() : Blocks.f_50016_;
	}

	/** box, in sixteenths of a block. */
	public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Shapes.m_83048_(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
	}

	/** asItem */
	@Override
	public Item m_5456_() {
		Item item = Item.f_41373_.get(this);
		return item != null ? item : Items.f_41852_;
	}

	/** getDescriptionId: "block.namespace.path" from the registry id. */
	public String m_7705_() {
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
		return id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
	}

	/** getName */
	public MutableComponent m_49954_() { return Component.m_237115_(m_7705_()); }

	public MutableComponent getName() { return m_49954_(); }

	/** getStateForPlacement */
	public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

	/** setPlacedBy */
	public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
	}

	/** playerWillDestroy */
	public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
	}

	/** use */
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	/** onRemove: drops the block entity when the block changes. */
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
		if (state.m_155947_() && !newState.m_60713_(this)) {
			level.m_46747_(pos);
		}
	}

	/** getDrops: no loot tables are loaded, so only overrides add drops. */
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		return new ArrayList<>();
	}

	/** dropResources: puts the drops into the level as item entities. */
	public static void m_49892_(BlockState state, LevelAccessor level, BlockPos pos, BlockEntity blockEntity) {
		if (level instanceof ServerLevel server) {
			LootParams.Builder builder = new LootParams.Builder(server)
					.m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
					.m_287286_(LootContextParams.f_81463_, ItemStack.f_41583_)
					.m_287289_(LootContextParams.f_81462_, blockEntity);
			for (ItemStack stack : state.m_287290_(builder)) {
				// Each drop spawns at the exact block centre, including empty stacks, and the
				// tile-drop game rule is not checked. Minecraft's dropResources goes through
				// popResource instead, which skips empty stacks and disabled drops, jitters the
				// spawn point and sets a pickup delay.
				server.m_7967_(new ItemEntity(server, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, stack));
			}
		}
	}

	/** getShape */
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.m_83144_();
	}

	/** getCollisionShape */
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return f_60439_.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
	}

	/** getInteractionShape */
	public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) {
		return Shapes.m_83040_();
	}

	/** rotate */
	public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

	/** mirror */
	public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

	/** getMenuProvider */
	public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) { return null; }

	/** getCloneItemStack (Forge) */
	public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter level, BlockPos pos, Player player) {
		return new ItemStack(this);
	}

	@Override
	public String toString() {
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
		return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
	}
}
