// Stand-in for net.minecraft.world.item.PickaxeItem (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class PickaxeItem extends DiggerItem {
	public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
		super(attackDamage, attackSpeed, tier, BlockTags.f_144282_, properties);
	}
}
