/*
 * A modifier block item that also supplies item tint colors, passing getColor and
 * getAllColorChannels on to its block.
 */
package com.evvevik.vlib.modifier.obj;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.color.IColorProviderBlock;
import com.evvevik.vlib.core.obj.item.base.color.IColorProviderItem;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class ColoredModifierItemBlock extends ModifierItemBlock implements IColorProviderItem {

    IColorProviderBlock coloredItem;

    public ColoredModifierItemBlock(Block block, BlockProps properties) {
        super(block, properties);

        // This runs after the superclass constructor's check, so the block must implement both
        // IModifierBlock and IColorProviderBlock, or construction throws.
        if(!(block instanceof IColorProviderBlock)) { throw new IllegalArgumentException("Block does not implement IColoredBlock"); }

        this.coloredItem = (IColorProviderBlock)block;
    }

    @Override
    public int getColor(ItemStack stack, int tintIndex) {
        return this.coloredItem.getColor(stack, tintIndex);
    }

    @Override
    public int[] getAllColorChannels() {
        return this.coloredItem.getAllColorChannels();
    }

}
