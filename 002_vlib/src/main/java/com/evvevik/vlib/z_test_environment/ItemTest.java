/*
 * Test item registered by ModuleTest as test_item, with epic rarity and a maximum stack size of 1.
 * Its m_7203_ override returns whatever VLItem's version returns.
 */
package com.evvevik.vlib.z_test_environment;

import com.evvevik.vlib.core.obj.item.VLItem;
import com.evvevik.vlib.core.obj.item.base.ItemProps;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class ItemTest extends VLItem
{
  public ItemTest(VLID id)
  {
    super(id, new ItemProps().rarity(Rarity.EPIC).maxStackSize(1));
  }


  @Override
  public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand)
  {
    if(world.m_5776_())
      ;

    return super.m_7203_(world, player, hand);
  }
}
