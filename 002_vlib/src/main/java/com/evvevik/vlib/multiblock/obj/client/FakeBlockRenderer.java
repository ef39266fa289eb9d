/*
 * Draws the item stack held by each FakeTile inside its block, moved to the block's middle and
 * shrunk to fit the fake block's box.
 */
package com.evvevik.vlib.multiblock.obj.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.evvevik.vlib.multiblock.obj.tile.FakeTile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class FakeBlockRenderer implements BlockEntityRenderer<FakeTile> {

    @SuppressWarnings("unused")
    public FakeBlockRenderer(BlockEntityRendererProvider.Context context) {
        
    }
    
    @Override
    public void m_6922_ (FakeTile tileEntityIn, float partialTick, PoseStack pose, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack lens = tileEntityIn.getStack();
        pose.m_85836_();
        // Offsets by 0.5 on each axis and then scales by 0.625, which is 10/16 and matches the
        // 3-to-13 width of FakeBlock's shape, so the drawn stack fills that box.
        pose.m_85837_(0.5, 0.5, 0.5);
        pose.m_85841_(0.625f, 0.625f, 0.625f);

        Minecraft.m_91087_().m_91291_().m_269128_(lens, ItemDisplayContext.NONE, packedLight, packedOverlay, pose, bufferSource, Minecraft.m_91087_().f_91073_, 0);
        
        pose.m_85849_();
    }

}
