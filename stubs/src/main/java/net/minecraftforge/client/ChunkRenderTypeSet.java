// Stand-in for net.minecraftforge.client.ChunkRenderTypeSet (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.RenderType;

/** A set of chunk render layers a block is drawn in. */
public final class ChunkRenderTypeSet {
	private final Set<RenderType> types;

	private ChunkRenderTypeSet(Set<RenderType> types) {
		this.types = types;
	}

	/**
	 * Forge orders by chunk layer; this keeps argument order.
	 */
	public static ChunkRenderTypeSet of(RenderType... renderTypes) {
		return new ChunkRenderTypeSet(Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(renderTypes))));
	}

	public boolean contains(RenderType renderType) {
		return types.contains(renderType);
	}

	public List<RenderType> asList() {
		return List.copyOf(types);
	}
}
