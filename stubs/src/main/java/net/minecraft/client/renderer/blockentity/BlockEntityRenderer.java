// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderer (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {
	/** render */
	void m_6922_(T blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffers, int packedLight, int packedOverlay);
}
