// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/**
 * The client's copy of a level. The host makes one with {@code new ClientLevel()} (the overworld)
 * or {@code new ClientLevel(dimension, recipes)} and puts it in {@code Minecraft.f_91073_}.
 */
public class ClientLevel extends Level {
	public ClientLevel() {
		super(true);
	}

	public ClientLevel(ResourceKey<Level> dimension, RecipeManager recipes) {
		super(true, dimension, recipes);
	}
}
