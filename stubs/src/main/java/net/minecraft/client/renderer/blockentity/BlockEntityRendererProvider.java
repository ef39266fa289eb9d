// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
	/** What a renderer gets when it is made; nothing is in it here. */
	class Context {
	}

	/** create */
	BlockEntityRenderer<T> m_173570_(Context context);
}
