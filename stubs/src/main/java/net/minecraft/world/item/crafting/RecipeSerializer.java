// Stand-in for net.minecraft.world.item.crafting.RecipeSerializer (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/** Reads a recipe from its JSON file and moves it over the network. */
public interface RecipeSerializer<T extends Recipe<?>> {
	/** fromJson */
	T m_6729_(ResourceLocation id, JsonObject json);

	/** fromNetwork */
	T m_8005_(ResourceLocation id, FriendlyByteBuf buffer);

	/** toNetwork */
	void m_6178_(FriendlyByteBuf buffer, T recipe);
}
