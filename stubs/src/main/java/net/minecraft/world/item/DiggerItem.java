// Stand-in for net.minecraft.world.item.DiggerItem (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class DiggerItem extends TieredItem {
	private final TagKey<Block> blocks;
	private final float attackDamage;

	public DiggerItem(float attackDamage, float attackSpeed, Tier tier, TagKey<Block> blocks, Properties properties) {
		super(tier, properties);
		this.blocks = blocks;
		this.attackDamage = attackDamage;
	}

	/** getAttackDamage */
	public float m_40338_() {
		return attackDamage;
	}
}
