package com.evvevik.vlib.core.util;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.math.MathUtil;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BlockItemStateProperties;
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
    public static float getSunBrightness(final Level world, final float partialTicks) {
        // The sun angle is always sampled at a partial tick of 1.0, so the partialTicks argument
        // has no effect on the result.
        float celestialAngleRadians = world.getSunAngle(1.0F);

        // Angles past pi are mirrored into 0..pi, so that dusk and dawn at the same height give
        // the same brightness.
        if (celestialAngleRadians > Math.PI)
            celestialAngleRadians = (float) (Math.PI * 2 - celestialAngleRadians);

        // With the light level fixed at 0, x is 1.5 and y is 1.2, so the result is clamp(1.5 *
        // cos(angle / 1.2), 0, 1).
        final int lightLevel = 0;
        final float x = 1.5F - lightLevel * 0.122f;
        final float y = 1.2F + lightLevel * 0.08f;

        // Example: at angle 0 the value is 1.5 before clamping, giving 1.0; at angle pi, cos(pi /
        // 1.2) is about -0.87, which clamps to 0.
        return MathUtil.clamp(x * Mth.cos(celestialAngleRadians / (y)), 0.0F, 1.0F);
    }

    public static float getMoonBrightness(final Level world) {
        return world.getMoonBrightness();
    }

    /**
     * Walks up to maxRange steps from startPos and returns the last non-air position seen;
     * startPos is returned if none is found or maxRange is zero or negative.
     */
    public static BlockPos searchViewable(@NotNull final LevelReader world, @NotNull final BlockPos startPos, @NotNull final Direction direction, final int maxRange) {
        BlockPos last = startPos;
        for (int i = 0; i < maxRange; i++) {
            // Each step checks the block i + 1 positions away from startPos along the direction.
            BlockPos next = startPos.relative(direction, i + 1);
            final BlockState blockState = world.getBlockState(next);

            if (!blockState.isAir()) {
                // A solid non-liquid block stops the walk when its light block value is 15 or
                // more.
                if (blockState.getLightBlock(world, next) >= 15 && !blockState.liquid()) {
                    return last;
                }
                last = next;
            }
        }
        return last;
    }

    @Nullable
    public static BlockState getStateForPlacement(final ItemStack stack, final BlockPos pos, final Player player, final InteractionHand hand) {
        // Builds a hit on the UP face at pos with a zero hit vector, so context-sensitive blocks
        // see a click from above; the result may be null.
        return Block.byItem(stack.getItem()).getStateForPlacement(new BlockPlaceContext(new UseOnContext(player, hand, new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false))));
    }

    /**
     * Cached once, so the default overload does not allocate a fresh array on every call.
     */
    private static Direction[] ALL_DIRECTIONS = Direction.values();

    public static BlockState updateBlockPostPlacement(LevelAccessor world,
                                                      BlockState state,
                                                      BlockPos pos) {
        return updateBlockPostPlacement(world, state, pos, ALL_DIRECTIONS);
    }

    public static BlockState updateBlockPostPlacement(LevelAccessor world,
                                                      BlockState state,
                                                      BlockPos pos,
                                                      Direction... directions) {
        BlockState ret = state;
        // Each update uses the state produced by the previous direction, so the order of the
        // directions can change the final state.
        for (Direction direction : directions) {
            ret = ret.updateShape(direction, world.getBlockState(pos.relative(direction)), world, pos, pos.relative(direction));
        }
        return ret;
    }



    /**
     * Destroys a block in the world (with block destroying particles effect),
     * notifying the block that the player is destroying it.<br>
     *
     * @param level      source world
     * @param pos        block position
     * @param state      block state being destroyed
     * @param user       the player
     * @param dropBlock whether to drop the block's drops
     */
    public static void harvestBlock(Level level, BlockPos pos, BlockState state, Player user, boolean dropBlock) {
        state.getBlock().playerWillDestroy(level, pos, state, user);
        level.destroyBlock(pos, dropBlock);
    }

    public static void harvestBlockAndPickup(Level level, BlockPos pos, BlockState state, Player playerEntity) {
        // The result of this call is discarded.
        BlockPos.containing(Vec3.atCenterOf(pos));
        // The cast requires a server level; a client level throws ClassCastException.
        final LootParams.Builder lootParams = new LootParams.Builder((ServerLevel) level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, getToolFor(state))
                .withOptionalParameter(LootContextParams.BLOCK_ENTITY, level.getBlockEntity(pos));

        // Double plants are skipped here, so the player-destroy hook does not run for them in this
        // path.
        if (!(state.getBlock() instanceof DoublePlantBlock))
            state.getBlock().playerWillDestroy(level, pos, state, playerEntity);

        List<ItemStack> stackList = state.getDrops(lootParams);
        stackList.forEach(drop -> {
            // Only stacks that do not fit in the inventory are spawned as item entities.
            if (!playerEntity.getInventory().add(drop)) {
                ItemEntity itemEntity;
                // drop at the player when in the same dimension type, otherwise at the block
                if (playerEntity.level().dimensionType() == level.dimensionType()) {
                    itemEntity = new ItemEntity(level, playerEntity.position().x, playerEntity.position().y, playerEntity.position().z, drop);
                } else {
                    itemEntity = new ItemEntity(level, pos.getX(), pos.getY(), pos.getZ(), drop);
                }
                itemEntity.fireImmune();
                level.addFreshEntity(itemEntity);
            }
        });

        // destroy block without dropping, as drops have been done above if applicable
        level.destroyBlock(pos, false);
    }

    private static ItemStack getToolFor(BlockState state) {
        if (state.is(BlockTags.MINEABLE_WITH_AXE)) {
            return new ItemStack(Items.NETHERITE_AXE);
        } else if (state.is(BlockTags.MINEABLE_WITH_HOE)) {
            return new ItemStack(Items.NETHERITE_HOE);
        } else if (state.is(BlockTags.MINEABLE_WITH_PICKAXE)) {
            return new ItemStack(Items.NETHERITE_PICKAXE);
        } else if (state.is(BlockTags.MINEABLE_WITH_SHOVEL)) {
            return new ItemStack(Items.NETHERITE_SHOVEL);
        } else {
            return ItemStack.EMPTY;
        }
    }

    /**
     * Places a block state in the world at a specified position and marks its block entity, if any, as changed.<br>
     * Use {@link WorldUtils#placeBlock(Level, BlockPos, ItemStack, boolean)} to place from an item stack<br>
     *
     * @param world    Source world
     * @param pos      Position at which to place the block state
     * @param state    New state to place
     * @return Whether placement was successful
     */
    public static boolean placeBlock(LevelAccessor world, BlockPos pos, BlockState state) {
        // Flag 3 makes setBlock both update neighbours and send the change to clients.
        if (world.setBlock(pos, state, 3)) {
            BlockEntity blockEntity = world.getBlockEntity(pos);
            if (blockEntity != null)
                blockEntity.setChanged();
            return true;
        }
        return false;
    }

    /**
     * Places the block of an item stack in the world at a specified position and applies the stack's
     * block state properties and block entity data<br>
     *
     * @param world    Source world
     * @param pos      Position at which to place the block
     * @param stack    Stack to place
     * @param loadNBT  Whether the stack's data is applied
     * @return Whether placement was successful
     */
    public static boolean placeBlock(Level world, BlockPos pos, ItemStack stack, boolean loadNBT) {
        final Block block = Block.byItem(stack.getItem());
        // Air and cave air have no block to place, so the method returns false without touching
        // the world.
        if (block == Blocks.AIR || block == Blocks.CAVE_AIR)
            return false;

        final BlockState blockState = block.defaultBlockState();
        if (placeBlock(world, pos, blockState)) {
            BlockState placedState = world.getBlockState(pos);
            Block placedBlock = placedState.getBlock();
            // The stack data is applied only when asked for and the placed block is still the one
            // requested, since setBlock may have produced a different state.
            if (placedBlock == block) {
                if (loadNBT) {
                    placedState = updateBlockStateFromTag(pos, world, stack, placedState);
                    // The player is null, so block entity data is written with no player context.
                    BlockItem.updateCustomBlockEntityTag(world, null, pos, stack);
                }
                placedBlock.setPlacedBy(world, pos, placedState, null, stack);
                BlockEntity blockEntity = world.getBlockEntity(pos);

                if (blockEntity != null) {
                    // Clears the removed flag so the block entity is treated as live again before
                    // it is marked changed.
                    blockEntity.clearRemoved();
                    blockEntity.setChanged();
                    world.blockEntityChanged(pos);
                }
            }
            return true;
        }
        return false;
    }

    private static boolean placeBlock(Level world, BlockPos pos, BlockState state) {
        return world.setBlock(pos, state, 3);
    }

    /**
     * Only property names that exist on the block and values that parse for that property are
     * applied; others are silently skipped.
     */
    private static BlockState updateBlockStateFromTag(BlockPos pos, Level world, ItemStack stack, BlockState state) {
        BlockState updated = state;
        BlockItemStateProperties stateProperties = stack.get(DataComponents.BLOCK_STATE);
        if (stateProperties != null) {
            StateDefinition<Block, BlockState> stateDefinition = state.getBlock().getStateDefinition();
            for (Map.Entry<String, String> entry : stateProperties.properties().entrySet()) {
                Property<?> property = stateDefinition.getProperty(entry.getKey());
                if (property != null) {
                    String value = entry.getValue();
                    updated = updateState(updated, property, value);
                }
            }
        }
        if (updated != state) {
            // Flag 2 only sends the change to clients, so neighbours are not updated a second
            // time.
            world.setBlock(pos, updated, 2);
        }

        return updated;
    }

    private static <T extends Comparable<T>> BlockState updateState(BlockState state,
                                                                    Property<T> property,
                                                                    String value) {
        // A value that fails to parse leaves the state as it is.
        return property.getValue(value).map(newValue -> state.setValue(property, newValue)).orElse(state);
    }

}
