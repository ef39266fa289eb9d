// Stand-in for net.minecraft.world.item.ArmorMaterial (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

/** The material of an armour piece; the code only hands it to ArmorItem. */
public interface ArmorMaterial {
}
