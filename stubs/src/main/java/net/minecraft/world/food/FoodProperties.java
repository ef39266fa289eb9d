// Stand-in for net.minecraft.world.food.FoodProperties (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.food;

public class FoodProperties {
}
