/*
 * Wraps the vanilla armor item so it also carries a VLID and an ItemProps bundle. The constructor
 * passes the props' item properties to the superclass, stores the ID and props, then registers the
 * name through RegistryNames. The later overrides read the stored props to decide glint and
 * display-name styling.
 */
package com.evvevik.vlib.core.obj.item;

import com.evvevik.vlib.core.obj.item.base.IVLItem;
import com.evvevik.vlib.core.obj.item.base.ItemProps;
import com.evvevik.vlib.core.obj.item.base.VLArmorMaterial;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/**
 * A wrapper for {@code net.minecraft.world.item.ArmorItem}
 */
public class VLArmorItem extends ArmorItem implements IVLItem {

    protected VLID itemID;
    protected ItemProps properties;

    /**
     * The props are needed before the fields are set, because the superclass call must come first;
     * RegistryNames.name runs last, after itemID is stored.
     */
    public VLArmorItem(VLID id, VLArmorMaterial armorMaterial, Type type, ItemProps properties) {
        super(armorMaterial, type, properties.getItemProperties());
        this.itemID = id;
        this.properties = properties;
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
     * Glint comes only from the stored props and ignores the given stack.
     */
    public boolean m_5812_(ItemStack stack) {
        return properties.isGlintEnabled();
    }

    /**
     * With a custom name style, the superclass component is cast to MutableComponent and given the
     * props' style through m_6270_. Otherwise the superclass result is returned unchanged.
     */
    @Override
    public Component m_7626_(ItemStack stack) {
        return properties.hasCustomNameStyle() ?
                ((MutableComponent) super.m_7626_(stack)).m_6270_(this.properties.getNameStyle()) :
                super.m_7626_(stack);
    }
}
