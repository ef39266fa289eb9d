package com.evvevik.vlib.guide;

import com.evvevik.vlib.core.obj.item.VLItem;
import com.evvevik.vlib.core.obj.item.base.ItemProps;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.guide.client.GuiGuide;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The guide book. Using it opens the guide screen on the client, at the page stored on this
 * stack.
 */
public class ItemGuide extends VLItem {

    public ItemGuide(VLID id) {
        // One book per stack, so each book carries its own saved page.
        super(id, new ItemProps().maxStackSize(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        // The stack in the hand used; its tag holds the saved guide state.
        ItemStack stack = player.m_21120_(hand);
        // The screen class is only reached on the client side.
        if (world.m_5776_()) {
            GuiGuide.open(stack);
        }
        // The same stack is handed back on both sides; only the client opens the screen.
        return InteractionResultHolder.m_19090_(stack);
    }

}
