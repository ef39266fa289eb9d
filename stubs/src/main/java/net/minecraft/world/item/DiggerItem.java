// Stand-in for net.minecraft.world.item.DiggerItem (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class DiggerItem extends TieredItem {
	public DiggerItem(float attackDamage, float attackSpeed, Tier tier, TagKey<Block> blocks, Properties properties) {
		// Block tag dropped; the game's keeps it.
		super(tier, properties);
	}
}
