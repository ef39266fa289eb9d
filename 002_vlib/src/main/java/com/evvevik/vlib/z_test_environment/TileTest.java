/*
 * Block entity for BlockTest: a sided item machine with two input inventories, each built from a
 * one-element IOMode.IN array, and a main module from ModuleBuilders. Its menus are BlockTest.Cont
 * instances over this tile. Facing is read from the block state rather than stored in the tile.
 */
package com.evvevik.vlib.z_test_environment;

import com.evvevik.vlib.core.obj.block.withtile.VLHorizontalFacingTileBlock;
import com.evvevik.vlib.core.obj.container.item.VLInventory;
import com.evvevik.vlib.core.obj.tileentity.base.tick.ITickingTile;
import com.evvevik.vlib.core.obj.tileentity.machine.VLSidedItemMachine;
import com.evvevik.vlib.core.obj.tileentity.module.ModuleBuilders;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.math.RelativeDirection;
import com.evvevik.vlib.core.util.obj.IOMode;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

public class TileTest extends VLSidedItemMachine implements ITickingTile
{
  protected VLInventory test = new VLInventory(new IOMode[]{IOMode.IN});
  protected VLInventory test2 = new VLInventory(new IOMode[]{IOMode.IN});


  public TileTest(BlockPos pos, BlockState state)
  {
    // ModuleTest.BLK_TILE_TYPE must already be assigned, since it is passed as this tile's type.
    super(ModuleTest.BLK_TILE_TYPE, pos, state);
    // The two inventories are passed in the order test, test2, with an empty RelativeDirection
    // array.
    this.setupInventory(new RelativeDirection[]{}, this.test, this.test2);
    this.setupMainModule(ModuleBuilders.module());
  }


  public Component m_5446_()
  {
    // Returns a component built from the key "tile.valkyrielib.testtile.name".
    return Component.m_237115_("tile.valkyrielib.testtile.name");
  }


  @Nullable
  public BlockTest.Cont createMenu(int containerId, Inventory playerInventory, Player playerEntity)
  {
    return new BlockTest.Cont(containerId, playerInventory, this);
  }


  @Override
  public Direction getFacing()
  {
    // Requires the tile's block state to carry VLHorizontalFacingTileBlock.FACING.
    return this.m_58900_().m_61143_(VLHorizontalFacingTileBlock.FACING);
  }


  @Nullable
  public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player)
  {
    // Delegates to createMenu, so both menu paths build the same BlockTest.Cont.
    return this.createMenu(containerId, inventory, player);
  }

}
