// Stand-in for net.minecraft.client.renderer.entity.ItemRenderer (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** No renderer here: items are not drawn. */
public class ItemRenderer {
	/** renderStatic */
	public void m_269128_(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay, PoseStack pose, MultiBufferSource buffers, Level level, int seed) {
	}
}
