// Stand-in for net.minecraft.world.item.SwordItem (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
	public SwordItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
		// Damage and speed are ignored here; Minecraft's sword turns them into attack modifiers.
		super(tier, properties);
	}
}
