/*
 * A default provider that gives a block a ModifierItemBlock as its item form.
 */
package com.evvevik.vlib.modifier.obj;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.IProvideBlockProps;
import com.evvevik.vlib.core.obj.block.base.IProvideCustomItemBlock;
import com.evvevik.vlib.core.obj.block.base.VLMaterial;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public interface IProvideModifierItemBlock extends IProvideCustomItemBlock {

    @Override
    public default BlockItem getCustomBlockItem(Block block) {
        // Blocks that supply their own BlockProps pass them through; other blocks get fresh props
        // built from VLMaterial.STONE. In both cases, ModifierItemBlock throws if the block lacks
        // IModifierBlock.
        if(block instanceof IProvideBlockProps) {
            return new ModifierItemBlock(block, ((IProvideBlockProps)block).getBlockProps());
        } else {
            return new ModifierItemBlock(block, new BlockProps(VLMaterial.STONE));
        }
    }

}
