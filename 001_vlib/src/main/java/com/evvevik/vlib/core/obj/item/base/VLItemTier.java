package com.evvevik.vlib.core.obj.item.base;

import net.minecraft.world.item.Tier;

/**
 * A configurable tool tier, handed to the tool items' constructors.
 */
public class VLItemTier implements Tier {

    private final int uses;
    private final float speed;
    private final float attackDamageBonus;
    private final int level;
    private final int enchantmentValue;

    /**
     * @param uses the durability of tools of this tier
     * @param speed the mining speed
     * @param attackDamageBonus the damage added to the tool's own
     * @param level the harvest level
     * @param enchantmentValue the enchantability
     */
    public VLItemTier(int uses, float speed, float attackDamageBonus, int level, int enchantmentValue) {
        // No range checks are made; each value reaches the tools exactly as given.
        this.uses = uses;
        this.speed = speed;
        this.attackDamageBonus = attackDamageBonus;
        this.level = level;
        this.enchantmentValue = enchantmentValue;
    }

    public int getUses() {
        return uses;
    }

    public float getSpeed() {
        return speed;
    }

    public float getAttackDamageBonus() {
        return attackDamageBonus;
    }

    public int getLevel() {
        return level;
    }

    public int getEnchantmentValue() {
        return enchantmentValue;
    }
}
