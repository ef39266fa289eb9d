/*
 * Holds fixed armour stats given at construction and returns them through the ArmorMaterial
 * getters. The durability and defense for each armour type are read from the arrays by the ordinal
 * of ArmorItem.Type.
 */
package com.evvevik.vlib.core.obj.item.base;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

/**
 * A configurable armour material, handed to VLArmorItem. Durability and defense are given per
 * armour type, in the order of {@link ArmorItem.Type}.
 */
public class VLArmorMaterial implements ArmorMaterial {

    private final String name;
    /**
     * Stored as the caller passed it, so a change to that array later is seen by the getters.
     */
    private final int[] durability;
    private final int[] defense;
    private final int enchantmentValue;
    private final float toughness;
    private final float knockbackResistance;

    public VLArmorMaterial(String name, int[] durability, int[] defense, int enchantmentValue, float toughness, float knockbackResistance) {
        this.name = name;
        this.durability = durability;
        this.defense = defense;
        this.enchantmentValue = enchantmentValue;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
    }

    public String getName() {
        return name;
    }

    public int getDurabilityForType(ArmorItem.Type type) {
        // Example: a type with ordinal 2 reads durability[2]. An array with fewer entries than
        // there are types throws ArrayIndexOutOfBoundsException for the later types.
        return durability[type.ordinal()];
    }

    public int getDefenseForType(ArmorItem.Type type) {
        return defense[type.ordinal()];
    }

    public int getEnchantmentValue() {
        return enchantmentValue;
    }

    public float getToughness() {
        return toughness;
    }

    public float getKnockbackResistance() {
        return knockbackResistance;
    }
}
