/*
 * Slab block with metal material, strength 1 and 1 and epic rarity. It adds no behaviour beyond
 * VLSlabBlock.
 */
package com.evvevik.vlib.z_test_environment;

import com.evvevik.vlib.core.obj.block.VLSlabBlock;
import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.VLMaterial;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.world.item.Rarity;

public class SlabTest extends VLSlabBlock
{


  public SlabTest(VLID id)
  {
    super(id, new BlockProps(VLMaterial.METAL).strength(1, 1).rarity(Rarity.EPIC));
  }
}
