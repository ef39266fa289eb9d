// Stand-in for net.minecraft.client.renderer.ItemBlockRenderTypes (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.ChunkRenderTypeSet;

/** Takes the render layers set for blocks and fluids; the stand-in draws nothing, so it keeps none. */
public class ItemBlockRenderTypes {
	public static void setRenderLayer(Block block, ChunkRenderTypeSet layers) {
	}

	public static void setRenderLayer(Fluid fluid, RenderType type) {
	}
}
