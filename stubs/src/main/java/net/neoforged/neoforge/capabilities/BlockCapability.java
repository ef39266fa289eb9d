// Stand-in for net.neoforged.neoforge.capabilities.BlockCapability (Minecraft/Forge host class); not part of the product.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.ResourceLocation;

/** The NeoForge name of a block capability (a handler kind asked of a block for a context, e.g. a side). */
public final class BlockCapability<T, C> {
	private final ResourceLocation name;

	private BlockCapability(ResourceLocation name) {
		this.name = name;
	}

	public ResourceLocation name() {
		return name;
	}
}
