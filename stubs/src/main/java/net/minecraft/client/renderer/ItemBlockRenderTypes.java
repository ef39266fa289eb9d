// Stand-in for net.minecraft.client.renderer.ItemBlockRenderTypes (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.ChunkRenderTypeSet;

/** The render layers set for blocks and fluids (a later call for the same one replaces the earlier). */
public class ItemBlockRenderTypes {
	private static final Map<Block, ChunkRenderTypeSet> BLOCKS = new HashMap<>();
	private static final Map<Fluid, RenderType> FLUIDS = new HashMap<>();

	public static void setRenderLayer(Block block, ChunkRenderTypeSet layers) {
		BLOCKS.put(block, layers);
	}

	public static void setRenderLayer(Fluid fluid, RenderType type) {
		FLUIDS.put(fluid, type);
	}

	/** The layers set for the block, or null if none were set. */
	public static ChunkRenderTypeSet getRenderLayers(Block block) {
		return BLOCKS.get(block);
	}

	/** The layer set for the fluid, or null if none was set. */
	public static RenderType getRenderLayer(Fluid fluid) {
		return FLUIDS.get(fluid);
	}

	/** Forgets everything registered (for a fresh host start; Minecraft.reset() calls it). */
	public static void clear() {
		BLOCKS.clear();
		FLUIDS.clear();
	}
}
