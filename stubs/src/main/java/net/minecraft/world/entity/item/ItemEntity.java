// Stand-in for net.minecraft.world.entity.item.ItemEntity (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A stack lying in the level. */
public class ItemEntity extends Entity {
	private ItemStack item;
	private int pickupDelay;

	public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
		super(EntityType.f_20461_, level);
		m_6034_(x, y, z);
		this.item = item;
	}

	/** getItem */
	public ItemStack m_32055_() {
		return item;
	}

	/** fireImmune: when the item resists fire */
	@Override
	public boolean m_5825_() {
		return item.m_41720_().m_41475_();
	}

	/** setPickUpDelay */
	public void m_32010_(int ticks) {
		// Only stored; the game's delay blocks pickup until it runs out.
		this.pickupDelay = ticks;
	}
}
