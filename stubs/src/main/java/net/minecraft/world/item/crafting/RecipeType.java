// Stand-in for net.minecraft.world.item.crafting.RecipeType (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item.crafting;

/** A recipe kind; the recipe manager groups recipes by it. */
public interface RecipeType<T extends Recipe<?>> {
}
