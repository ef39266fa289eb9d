package com.evvevik.vlib.core.obj.item;

import com.evvevik.vlib.core.obj.item.base.IVLItem;
import com.evvevik.vlib.core.obj.item.base.ItemProps;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * An extension of item that integrates our IVLItem interface to enforce modern functionality across all of our items
 */
public class VLItem extends Item implements IVLItem {
    protected VLID itemID;
    protected ItemProps properties;

    /**
     * Instantiates a new item with the given properties
     * @param id the ID used for registration naming for this item
     * @param itemProps the item properties used for this item
     */
    public VLItem(VLID id, ItemProps itemProps) {
        // The Minecraft properties are consumed by the super constructor; changing itemProps
        // afterwards affects only the glint and name style read later.
        super(itemProps.getItemProperties());
        this.itemID = id;
        this.properties = itemProps;

        // The registry name is set at construction, so the ID must be unique per item.
        RegistryNames.name(this, id);
    }

    @Override
    public VLID getID() {
        return itemID;
    }

    @Override
    public ItemProps getProperties() {
        return properties;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return properties.isGlintEnabled();
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The base name is restyled only when a custom style exists; otherwise it is returned
        // unchanged.
        return properties.hasCustomNameStyle() ? ((MutableComponent) super.m_7626_(stack)).m_6270_(properties.getNameStyle()) : super.m_7626_(stack);
    }
}
