// Stand-in for net.minecraft.world.item.ArmorItem (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

public class ArmorItem extends Item {
	public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
		// Material and type are not kept, unlike the game's ArmorItem.
		super(properties);
	}

	public enum Type {
		HELMET, CHESTPLATE, LEGGINGS, BOOTS
	}
}
