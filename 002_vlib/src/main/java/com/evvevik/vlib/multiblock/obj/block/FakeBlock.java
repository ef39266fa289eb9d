/*
 * A placeholder block with a block entity that a player removes by using it with f_41583_ in hand.
 * Its three shape methods return one shared small box, and its FakeTile holds the item stack that
 * the renderer shows inside it.
 */
package com.evvevik.vlib.multiblock.obj.block;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.VLMaterial;
import com.evvevik.vlib.core.obj.block.withtile.VLTileBlock;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.multiblock.obj.tile.FakeTile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FakeBlock extends VLTileBlock {

    public FakeBlock () {
        // Binds the block to FakeTile as its block entity class, using the STRUCTURAL_AIR material
        // with notSolid.
        super(new VLID("valkyrielib", "ghost_block"), new BlockProps(VLMaterial.STRUCTURAL_AIR).notSolid(), FakeTile.class);
    }

    @Override
    public InteractionResult m_6227_ (BlockState state, Level worldIn, BlockPos pos, Player player, InteractionHand handIn, BlockHitResult hit) {
        // With f_41583_ in the hand, the block is removed through m_46953_ with false as its
        // second argument and SUCCESS is returned; any other held stack goes to the superclass
        // handling.
        if (player.m_21120_(handIn) == ItemStack.f_41583_) {
            worldIn.m_46953_(pos, false, player);
            return InteractionResult.SUCCESS;
        } else {
            return super.m_6227_(state, worldIn, pos, player, handIn, hit);
        }
    }

    @Override
    public void m_6810_ (BlockState state, Level worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        // Passes straight through to the superclass with the same arguments.
        super.m_6810_(state, worldIn, pos, newState, isMoving);
    }

    /**
     * One shared box spanning 3 to 13 on each axis, leaving a margin of 3 on every side; all three
     * shape methods below return this same instance.
     */
    private static VoxelShape MAIN = Block.m_49796_(3, 3, 3, 13, 13, 13);

    public VoxelShape m_5939_ (BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
        return MAIN;
    }

    public VoxelShape m_5940_ (BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
        return MAIN;
    }

    public VoxelShape m_6079_ (BlockState state, BlockGetter worldIn, BlockPos pos) {
        return MAIN;
    }

}
