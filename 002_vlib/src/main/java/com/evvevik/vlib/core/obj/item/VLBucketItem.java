package com.evvevik.vlib.core.obj.item;

import com.evvevik.vlib.core.obj.fluid.VLFlowingFluid;
import com.evvevik.vlib.core.obj.item.base.IVLItem;
import com.evvevik.vlib.core.obj.item.base.ItemProps;
import com.evvevik.vlib.core.util.logic.lambda.Provider;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;

/**
 * A bucket item whose fluid is obtained lazily through a provider, so the fluid does not need to exist
 * at the time of this item's creation. This class also provides extra functionality
 */
public class VLBucketItem extends BucketItem implements IVLItem {
    protected VLID itemID;
    protected ItemProps properties;

    /**
     * Builds a new bucket item for the given fluid
     * @param fluidProvider the fluid provider to use for this bucket item (provided by VLFlowingFluid)
     * @param id the ID to use for the item
     * @param props the item properties
     */
    public VLBucketItem(Provider<VLFlowingFluid> fluidProvider, VLID id, ItemProps props) {
        // The method reference defers the fluid lookup until the bucket needs it, so the provider
        // may return nothing useful during construction.
        super(fluidProvider::request, props.getItemProperties());

        this.itemID = id;
        properties = props;

        // Naming happens in the constructor, so each instance must receive a distinct ID before
        // registration.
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
        // Glint depends only on the props, never on the stack, so every stack of this item looks
        // the same.
        return properties.isGlintEnabled();
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return properties.hasCustomNameStyle() ? ((MutableComponent) super.m_7626_(stack)).m_6270_(properties.getNameStyle()) : super.m_7626_(stack);
    }
}
