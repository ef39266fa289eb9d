// Stand-in for net.minecraft.world.item.TieredItem (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

public class TieredItem extends Item {
	public TieredItem(Tier tier, Properties properties) {
		// The tier is dropped, so durability does not come from it, unlike Minecraft's TieredItem.
		super(properties);
	}
}
