/*
 * Block with a block entity whose state carries a horizontal FACING and a LIT flag. On placement,
 * FACING is derived from the placement context. It is then copied to the block entity, when that
 * entity implements IHorizontalFacing, before the VLTileBlock placement logic runs. Rotation and
 * mirroring change FACING only and leave LIT as it was.
 */
package com.evvevik.vlib.core.obj.block.withtile;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.tileentity.base.IHorizontalFacing;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RedstoneTorchBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class VLHorizontalFacingTileBlock extends VLTileBlock{
  
  public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
  public static final BooleanProperty LIT = RedstoneTorchBlock.f_55674_;

  public VLHorizontalFacingTileBlock(VLID id, BlockProps props, Class<? extends BlockEntity> tile) {
    super(id, props, tile);
    // The default state is NORTH and unlit. Both properties have to be declared in m_7926_ for
    // this default to be accepted.
    m_49959_(this.m_49966_().m_61124_(FACING, Direction.NORTH).m_61124_(LIT, Boolean.valueOf(false)));
  }

  @Override
  public BlockState m_5573_(BlockPlaceContext context) {
     // Only FACING is assigned here, so a newly placed block keeps LIT at the base state's value.
     return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
  }
  
  @Override
  public void m_6402_(Level worldIn, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    // The facing is copied from the final state into the block entity before the parent placement
    // step runs, so the later steps there already see it.
    BlockEntity te = worldIn.m_7702_(pos); 
    if (te instanceof IHorizontalFacing) {
      ((IHorizontalFacing)te).setFacing(state.m_61143_(FACING));
    }
    super.m_6402_(worldIn, pos, state, placer, stack);
  }
  
   @Override
  public BlockState m_6843_(BlockState blockState, Rotation rotation) {
    // The rotated FACING replaces the old one; every other property of the state is kept.
    return blockState.m_61124_(FACING, rotation.m_55954_(blockState.m_61143_(FACING)));
  }

  /**
   * params: state, mirror
   * Mirror the blockstate.
   */
  @Override
  public BlockState m_6943_(BlockState state, Mirror mirror) {
    return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
  }
  
  @Override
  protected void m_7926_(StateDefinition.Builder<Block, BlockState> stateBuilder) {
     stateBuilder.m_61104_(new Property[]{FACING, LIT});
  }
}
