/*
 * Wraps the vanilla pickaxe item so it also carries a VLID and an ItemProps bundle. The
 * constructor forwards the tier, integer damage, speed and the props' item properties to the
 * superclass, stores the ID and props, and registers the name. The overrides then draw glint and
 * name styling from the stored props.
 */
package com.evvevik.vlib.core.obj.item;

import com.evvevik.vlib.core.obj.item.base.IVLItem;
import com.evvevik.vlib.core.obj.item.base.ItemProps;
import com.evvevik.vlib.core.obj.item.base.VLItemTier;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;

/**
 * A wrapper for {@code net.minecraft.world.item.PickaxeItem}
 */
public class VLPickaxeItem extends PickaxeItem implements IVLItem {

    protected VLID itemID;
    protected ItemProps properties;

    /**
     * The props are read for the superclass call before being stored. Naming runs last, so it sees
     * the assigned itemID.
     */
    public VLPickaxeItem(VLID id, VLItemTier itemTier, int attackDamage, float attackSpeed, ItemProps itemProps) {
        super(itemTier, attackDamage, attackSpeed, itemProps.getItemProperties());
        this.itemID = id;
        this.properties = itemProps;
        RegistryNames.name(this, id);
    }

    @Override
    public VLID getID() {
        return this.itemID;
    }

    @Override
    public ItemProps getProperties() {
        return properties;
    }

    /**
     * Glint follows the props flag alone; the stack argument is unused.
     */
    public boolean m_5812_(ItemStack stack) {
        return properties.isGlintEnabled();
    }

    /**
     * A custom style from the props is applied to the casted superclass component through m_6270_.
     * Without one, the plain superclass name is returned.
     */
    @Override
    public Component m_7626_(ItemStack stack) {
        return properties.hasCustomNameStyle() ?
                ((MutableComponent) super.m_7626_(stack)).m_6270_(this.properties.getNameStyle()) :
                super.m_7626_(stack);
    }
}
