// Stand-in for mezz.jei.api.recipe.category.IRecipeCategory (Minecraft/Forge host class); not part of the product.
package mezz.jei.api.recipe.category;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public interface IRecipeCategory<T> {
	RecipeType<T> getRecipeType();

	Component getTitle();

	default ResourceLocation getUid() {
		return getRecipeType().getUid();
	}
}
