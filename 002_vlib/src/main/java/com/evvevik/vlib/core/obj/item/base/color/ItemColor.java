/*
 * Tints item stacks by asking any item that implements IColorProviderItem for the color of each
 * tint layer.
 */
package com.evvevik.vlib.core.obj.item.base.color;

import net.minecraft.world.item.ItemStack;

public class ItemColor implements net.minecraft.client.color.item.ItemColor {

    @Override
    public int m_92671_(ItemStack pStack, int pTintIndex) {
        if (pStack.m_41720_() instanceof IColorProviderItem) {
            return ((IColorProviderItem)pStack.m_41720_()).getColor(pStack,pTintIndex);
        }
        // Any other item gets 0 for every tint index.
        return 0;
    }
}
