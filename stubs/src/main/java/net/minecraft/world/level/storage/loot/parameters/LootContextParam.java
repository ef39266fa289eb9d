// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParam (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

/** The name and type of a loot parameter. */
public class LootContextParam<T> {
	private final ResourceLocation name;

	public LootContextParam(ResourceLocation name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "<parameter " + name + ">";
	}
}
