/*
 * Static helpers for block work in a world: sky brightness, scanning along a direction, computing
 * and neighbour-updating block states, breaking blocks with or without sending drops to a player,
 * and placing blocks from a state or an item stack. Placing from a stack runs the private Level
 * placeBlock, then updateBlockStateFromTag and updateState to apply the stack's BlockStateTag,
 * then the block-item and block-entity hooks. Harvesting with pickup builds loot parameters, with
 * a tool picked by getToolFor, and needs a ServerLevel. The only shared state is the cached
 * direction array.
 */
package com.evvevik.vlib.core.util;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.math.MathUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class WorldUtils {
    /**
     * Angles above PI are mirrored back into 0..PI, so both halves of the cycle give the same
     * value. The result is clamped to 0..1.
     */
    public static float getSunBrightness(Level world, float partialTicks) {
        float celestialAngleRadians = world.m_46490_(partialTicks);
        if (celestialAngleRadians > Math.PI) {
            celestialAngleRadians = (float) ((Math.PI * 2) - celestialAngleRadians);
        }
        // Both constants reduce to fixed values, 1.5 and 1.2. At an angle of 0, for example, the
        // Mth result of 0 / 1.2 is scaled by 1.5 and then clamped into 0..1.
        final float multiplier = 1.5F - 0 * 0.122F;
        final float displacement = 1.2F + 0 * 0.08F;
        return MathUtil.clamp(multiplier * Mth.m_14089_(celestialAngleRadians / displacement), 0.0F, 1.0F);
    }

    public static float getMoonBrightness(Level world) {
        return world.m_46940_();
    }

    /**
     * Returns the last accepted position, or startPos if none qualifies (including when maxRange
     * is 0 or less). A state whose value is 15 or more, with the second check false, stops the
     * search and keeps the previous position.
     */
    public static BlockPos searchViewable(@NotNull LevelReader world, @NotNull BlockPos startPos,
                                          @NotNull Direction direction, int maxRange) {

        BlockPos last = startPos;

        // Steps start at distance 1, so startPos itself is never tested. With maxRange 3, if
        // distances 1 and 3 pass and distance 2 is skipped by the first check, the result is the
        // position at distance 3.
        for (int r = 0; r < maxRange; ++r) {
            BlockPos pos = startPos.m_5484_(direction, r + 1);
            BlockState state = world.m_8055_(pos);

            // States for which this check is true are stepped over without moving last.
            if (!state.m_60795_()) {
                if (state.m_60739_(world, pos) >= 15 && !state.m_278721_())
                    return last;

                last = pos;
            }
        }

        return last;
    }

    /**
     * Builds a placement context from a hit on the UP face of pos at a fixed hit vector, then asks
     * the stack item's block for its placement state, which may be null.
     */
    @Nullable
    public static BlockState getStateForPlacement(ItemStack stack, BlockPos pos, Player player, InteractionHand hand) {
        return Block.m_49814_(stack.m_41720_()).m_5573_(
                new BlockPlaceContext(new UseOnContext(player, hand, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false))));
    }

    /**
     * Filled once from Direction.values(), so the all-sides overload does not build a new array on
     * each call.
     */
    private static Direction[] ALL_DIRECTIONS = Direction.values();

    /**
     * Updates {@code state} against its neighbours on all sides.
     */
    public static BlockState updateBlockPostPlacement(LevelAccessor world, BlockState state, BlockPos pos) {
        return updateBlockPostPlacement(world, state, pos, ALL_DIRECTIONS);
    }

    /**
     * Updates {@code state} against its neighbours: {@link BlockState#m_60728_} is called for every direction in
     * {@code directions}, each time on the result of the previous call.
     */
    public static BlockState updateBlockPostPlacement(LevelAccessor world, BlockState state, BlockPos pos,
                                                      Direction... directions) {
        BlockState ret = state;
        // Directions are applied in the order given, so a different order can give a different
        // state. With no directions the input state comes back unchanged.
        for (Direction from : directions) {
            ret = ret.m_60728_(from, world.m_8055_(pos.m_121945_(from)), world, pos, pos.m_121945_(from));
        }
        return ret;
    }

    /**
     * Runs the block's player hook before the world removes the block, passing dropBlock through
     * as the removal flag.
     */
    public static void harvestBlock(Level world, BlockPos pos, BlockState state, Player playerEntity, boolean dropBlock) {
        state.m_60734_().m_5707_(world, pos, state, playerEntity);
        world.m_46961_(pos, dropBlock);
    }

    public static void harvestBlockAndPickup(Level world, BlockPos pos, BlockState state,
                                             Player playerEntity) {
        BlockPos posCentral = BlockPos.m_274446_(Vec3.m_82512_(pos));
        // The cast means world must be a ServerLevel, or this throws ClassCastException. The loot
        // origin is the centre of pos, and the tool comes from the block's tags.
        LootParams.Builder lootParams = (new LootParams.Builder((ServerLevel) world)).m_287286_(
                    LootContextParams.f_81460_, Vec3.m_82512_(pos)).m_287286_(
                    LootContextParams.f_81463_, getToolFor(state)).m_287289_(
                    LootContextParams.f_81462_, world.m_7702_(pos));
        // Double plant blocks skip the player hook; every other block gets it before the loot is
        // rolled.
        if (!(state.m_60734_() instanceof DoublePlantBlock)) {
            state
                    .m_60734_()
                    .m_5707_(world, pos, state, playerEntity);
        }

        List<ItemStack> stackList = state.m_287290_(lootParams);
        stackList.forEach(stack -> {
            // Only stacks the inventory refuses are dropped into the world.
            if(!playerEntity.m_150109_().m_36054_(stack)) {
                ItemEntity itemEntity;
                // Drops land at the player's position when the player's level has the same
                // dimension type as world; otherwise they land at the block's corner coordinates.
                if(playerEntity.m_9236_().m_6042_() == world.m_6042_()) {
                    itemEntity = new ItemEntity(world, playerEntity.m_20182_().f_82479_, playerEntity.m_20182_().f_82480_, playerEntity.m_20182_().f_82481_, stack);
                }else{
                    itemEntity = new ItemEntity(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
                }
                itemEntity.m_5825_();
                world.m_7967_(itemEntity);
            }
        });
        // The loot has already been handed out above, so the removal flag here is false.
        world.m_46961_(pos, false);
    }

    /**
     * Tags are checked in order and the first match wins; a block with none of the four tags gets
     * the shared constant stack.
     */
    private static ItemStack getToolFor(BlockState state) {
        if (state.m_204336_(BlockTags.f_144280_)) {
            return new ItemStack(Items.f_42396_);
        } else if (state.m_204336_(BlockTags.f_144281_)) {
            return new ItemStack(Items.f_42397_);
        } else if (state.m_204336_(BlockTags.f_144282_)) {
            return new ItemStack(Items.f_42395_);
        } else if (state.m_204336_(BlockTags.f_144283_)) {
            return new ItemStack(Items.f_42394_);
        }
        return ItemStack.f_41583_;
    }

    /**
     * Flag 3 is passed when setting the block. The block entity hook runs only after a successful
     * set, and a failed set returns false.
     */
    public static boolean placeBlock(LevelAccessor world, BlockPos pos, BlockState state) {
        if (world.m_7731_(pos, state, 3)) {
            BlockEntity blockEntity = world.m_7702_(pos);
            if (blockEntity != null)
                blockEntity.m_6596_();
            return true;
        }
        return false;
    }

    /**
     * Places the default state of the stack's block. This returns true whenever the set succeeds,
     * even if the block found afterwards differs and the hooks below are skipped.
     */
    public static boolean placeBlock(Level world, BlockPos pos, ItemStack stack, boolean loadNBT) {
        Block block = Block.m_49814_(stack.m_41720_());
        // Stacks whose item maps to either of these two blocks are rejected before anything is
        // placed.
        if (block == Blocks.f_50016_ || block == Blocks.f_50627_)
            return false;

        BlockState blockState = block.m_49966_();
        // world is a Level here, so this call resolves to the private Level overload, which skips
        // the block entity step of the LevelAccessor version.
        if (placeBlock(world, pos, blockState)) {
            BlockState placedState = world.m_8055_(pos);
            Block placedBlock = placedState.m_60734_();
            if (placedBlock == block) {
                if (loadNBT) {
                    // The tag state is applied first, then the block entity data is updated with
                    // no player.
                    placedState = updateBlockStateFromTag(pos, world, stack, placedState);
                    BlockItem.m_40582_(world, null, pos, stack); //updateCustomBlockEntityTag
                }
                // Runs with a null entity, so the block's hook must accept having no placer.
                placedBlock.m_6402_(world, pos, placedState, null, stack); //setPlacedBy

                // After the hooks, the block entity, if any, is refreshed through these calls and
                // the world is told about it at pos.
                BlockEntity blockEntity = world.m_7702_(pos);
                if (blockEntity != null) {
                    blockEntity.m_6339_();
                    blockEntity.m_6596_();
                    world.m_151543_(pos);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only sets the state with flag 3; the caller handles block entities itself.
     */
    private static boolean placeBlock(Level world, BlockPos pos, BlockState state) {
        return world.m_7731_(pos, state, 3);
    }

    /**
     * Update {@code state} according to the item stored NBT tag
     */
    private static BlockState updateBlockStateFromTag(BlockPos pos, Level world, ItemStack stack, BlockState state) {
        BlockState blockstate = state;
        CompoundTag compoundTag = stack.m_41783_();
        if (compoundTag != null) {
            // Every key under BlockStateTag is matched to a property of the block by name. Unknown
            // names are skipped, and a value that does not parse leaves the property as it was.
            CompoundTag nbt = compoundTag.m_128469_("BlockStateTag");
            StateDefinition<Block, BlockState> stateDefinition = state.m_60734_().m_49965_();

            for (String name : nbt.m_128431_()) {
                Property<?> property = stateDefinition.m_61081_(name);
                if (property != null) {
                    String value = nbt.m_128423_(name).m_7916_();
                    blockstate = updateState(blockstate, property, value);
                }
            }
        }
        // States are compared by reference, so the world is written, with flag 2, only when some
        // property actually changed.
        if (blockstate != state) {
            world.m_7731_(pos, blockstate, 2);
        }
        return blockstate;
    }

    /**
     * The type parameter ties the parsed value to the property's own type; an empty parse result
     * returns the state unchanged.
     */
    private static <T extends Comparable<T>> BlockState updateState(BlockState state, Property<T> prop, String val) {
        return prop.m_6215_(val).map((value) -> state.m_61124_(prop, value)).orElse(state);
    }
}
