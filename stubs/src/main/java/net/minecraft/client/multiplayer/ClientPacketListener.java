// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.multiplayer;

import net.minecraft.world.item.crafting.RecipeManager;

/** The client's side of the connection; here it only holds the client's recipe manager. */
public class ClientPacketListener {
	private final RecipeManager recipeManager;

	public ClientPacketListener(RecipeManager recipeManager) {
		this.recipeManager = recipeManager;
	}

	/** getRecipeManager */
	public RecipeManager m_105141_() {
		return recipeManager;
	}
}
