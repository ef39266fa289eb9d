package com.evvevik.vlib.core.obj.item.base;

import com.evvevik.vlib.core.util.wrapped.VLItemGroup;

import net.minecraft.network.chat.Style;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.ItemLike;

/**
 * ItemProps is a builder class containing all of the methods associated with creating item properties
 * by themselves. It is effectively a wrapped list of calls to Minecraft's Item.Properties and is available
 * to improve the VLItem class by giving it more flexible properties options.
 */
public class ItemProps {
    /**
     * Glint, tab and name style are kept here rather than in Item.Properties, so item classes have
     * to read them back through this object.
     */
    protected boolean glint = false;
    protected Item.Properties props;
    /**
     * The tab is only stored; nothing is added to it until addToTab is called, after the item
     * exists.
     */
    private VLItemGroup tab = null;
    private Style nameStyle = null;


    /**
     * Instantiates a new ItemProps object
     */
    public ItemProps() {
        // Each ItemProps owns its own Item.Properties, and every builder call below mutates that
        // shared instance.
        props = new Item.Properties();
    }

    /**
     * Obtains the Minecraft item properties built via this instance
     * @return the minecraft item properties derived from this instance
     */
    public Item.Properties getItemProperties() {
        // The same instance is returned each time, so changes made after an item is built leak
        // into it only if Minecraft keeps the reference.
        return props;
    }

    /**
     * @return whether enchantment glint is enabled for the item instance
     */
    public boolean isGlintEnabled() {
        return glint;
    }

    /**
     * Sets the style of this item in the name
     * @param style the style data to use for the item
     * @return this instance
     */
    public ItemProps nameStyle(Style style) {
        nameStyle = style;
        return this;
    }

    public Style getNameStyle() {
        return nameStyle;
    }

    public boolean hasCustomNameStyle() {
        // A null style means the default name style is used, and item classes skip restyling.
        return nameStyle != null;
    }

    /**
     * Sets the food properties for this item, automatically making this a food item
     * @param foodSetting the food properties to use for the item
     * @return this instance
     */
    public ItemProps food(FoodProperties foodSetting) {
        // This goes straight to Item.Properties and marks the item as food without any other
        // setting.
        props.m_41489_(foodSetting);
        return this;
    }

    /**
     * Sets the max stack size of this item
     * @param size the max stack size
     * @return this instance
     */
    public ItemProps maxStackSize(int size) {
        props.m_41487_(size);
        return this;
    }

    /**
     * Sets the default durability of the item
     * @param durability the default durability of the item
     * @return this instance
     */
    public ItemProps defaultDurability(int durability) {
        // Default durability and durability are forwarded to different Item.Properties setters and
        // may interact with the max stack size.
        props.m_41499_(durability);
        return this;
    }

    /**
     * Sets the durability of the item
     * @param durability the durability of the item
     * @return this instance
     */
    public ItemProps durability(int durability) {
        props.m_41503_(durability);
        return this;
    }

    /**
     * Sets the item that will be left over when this item is used for crafting
     * @param item the item that will be left over when this item is crafted
     * @return this instance
     */
    public ItemProps craftRemainder(Item item) {
        props.m_41495_(item);
        return this;
    }

    /**
     * Sets the item group that this item will show up in
     * @param group the item group this item will show up in by default
     * @return this instance
     */
    public ItemProps tab(VLItemGroup group) {
        tab = group;
        return this;
    }

    public void addToTab(ItemLike item) {
        // Calling this without a tab set does nothing.
        if (tab != null) tab.addItem(item);
    }

    /**
     * Sets the rarity of the item
     * @param rarity the rarity to set for the item
     * @return this instance
     */
    public ItemProps rarity(Rarity rarity) {
        props.m_41497_(rarity);
        return this;
    }

    /**
     * Sets whether enchantment glint is enabled for the item instance
     * @param opt whether enchantment glint is enabled for the item instance
     * @return this instance
     */
    public ItemProps glint(boolean opt) {
        this.glint = opt;
        return this;
    }

    /**
     * Enables fire resistance for the item
     * @return this instance
     */
    public ItemProps fireResistant() {
        props.m_41486_();
        return this;
    }

    /**
     * Applies the no-repair behavior to the item, blocking anvil code from repairing it
     * @return this instance
     */
    public ItemProps noRepair() {
        props.setNoRepair();
        return this;
    }
}
