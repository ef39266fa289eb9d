package com.evvevik.vlib.core.obj.item;

import com.evvevik.vlib.core.obj.base.IProvideID;
import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.IProvideBlockProps;
import com.evvevik.vlib.core.obj.item.base.IVLItem;
import com.evvevik.vlib.core.obj.item.base.ItemProps;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * VLBlockItem is an extension of the Minecraft BlockItem with added attribute methods to match up with
 * the VLItem base class and the IVLItem interface
 */
public class VLBlockItem extends BlockItem implements IProvideBlockProps, IVLItem {
    protected BlockProps properties;

    /**
     * Instantiates a new block item
     * @param block the block to build a block item for
     * @param properties the item properties to assign to this block item
     */
    public VLBlockItem(Block block, BlockProps properties) {
        // The item properties are taken from the block props, so item settings on the BlockProps
        // must be made before this constructor runs.
        super(block, properties.getItemProperties());
        this.properties = properties;

        // The item takes the block's registry name, so the block must already be named before the
        // item is created.
        RegistryNames.name(this, RegistryNames.of(block));
    }

    @Override
    public BlockProps getBlockProps() {
        return properties;
    }

    @Override
    public VLID getID() {
        // The ID comes from the block when it can provide one, keeping block and item IDs
        // identical; otherwise it is derived from this item's registry name.
        if (m_40614_() instanceof IProvideID provider) {
            return provider.getID();
        }

        return VLID.from(RegistryNames.of(this));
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
        // The cast assumes the base name component is mutable; the style is applied only when a
        // name style was set.
        return properties.hasCustomNameStyle() ? ((MutableComponent) super.m_7626_(stack)).m_6270_(properties.getNameStyle()) : super.m_7626_(stack);
    }
}
