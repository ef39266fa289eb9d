// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.EnumMap;
import java.util.Map;

/** An entity that holds items in its hands. */
public abstract class LivingEntity extends Entity {
	private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
	}

	/** getItemInHand */
	public ItemStack m_21120_(InteractionHand hand) {
		return hands.getOrDefault(hand, ItemStack.f_41583_);
	}

	/** setItemInHand */
	public void m_21008_(InteractionHand hand, ItemStack stack) {
		hands.put(hand, stack);
	}
}
