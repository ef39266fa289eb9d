// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderers (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Takes the renderer providers registered per block-entity type; the stand-in draws nothing, so it keeps none. */
public class BlockEntityRenderers {
	/** register */
	public static <T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
	}
}
