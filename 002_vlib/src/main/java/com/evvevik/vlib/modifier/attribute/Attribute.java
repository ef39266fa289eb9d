package com.evvevik.vlib.modifier.attribute;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.client.LangUtil;
import com.evvevik.vlib.modifier.AbstractModifierHandler;
import com.evvevik.vlib.modifier.IModifierTile;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Base class for simple data types stored in NBT and used to modify values,
 * Attributes as in "data/data(modifiable)".
 *
 * @param <DATA_TYPE>       Usually a Number or a simple collection of numbers that
 *                          can be stored in an {@link net.minecraft.nbt.CompoundTag} with your preferred methods
 * @param <DATA_MODIFIABLE> Base Data Input/Output that is being modified based off the DATA_TYPE result
 **/
public abstract class Attribute<DATA_TYPE, DATA_MODIFIABLE> {

    protected final AttributeID id;
    protected final DATA_TYPE defaultValue;


    public Attribute(AttributeID id, DATA_TYPE defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }


    public final AttributeID getID() {
        return id;
    }

    public final DATA_TYPE getDefaultValue() {
        return defaultValue;
    }

    /**
     * Read from the stack's "attributes" tag, which may be null when the stack has none.
     */
    public final DATA_TYPE getValue(ItemStack stack) {
        CompoundTag nbt = stack.m_41737_("attributes");
        return nbt == null ? defaultValue : readFromNBT(nbt);
    }

    public final DATA_TYPE getValue(BlockEntity tile) {
        if (tile instanceof IModifierTile) {
            IModifierTile modifier = (IModifierTile) tile;
            CompoundTag nbt = modifier.getAttributeTag();
            return readFromNBT(nbt);
        }
        // Tiles that are not modifier tiles yield the default without reading NBT.
        return defaultValue;
    }

    /**
     * Reads the value from the stack's "attributes" tag, falling back to a
     * new tag holding the default value when the stack has none.
     */
    public final DATA_TYPE getOrWriteDefault(@NotNull ItemStack stack) {
        CompoundTag attributes = stack.m_41737_("attributes");
        // The new tag is never attached to the stack, so the stack stays unchanged.
        if (attributes == null) {
            attributes = new CompoundTag();
            // Written and read back so the value goes through the same NBT conversion as a stored
            // one.
            writeToNBT(attributes, getDefaultValue());
        }
        return readFromNBT(attributes);
    }

    /**
     * Reduces the collected values into a single value.
     */
    public abstract DATA_TYPE getFinalized(List<DATA_TYPE> values);

    public abstract DATA_MODIFIABLE getModifiedValue(AbstractModifierHandler app, DATA_MODIFIABLE input);

    public abstract DATA_TYPE readFromNBT(CompoundTag tagCompound);

    public abstract CompoundTag writeToNBT(CompoundTag tagCompound, DATA_TYPE value);

    /**
     * Shows "<localized name> : <value>" using the value's toString.
     */
    public Component generateTooltip(CompoundTag nbt) {
        DATA_TYPE value = readFromNBT(nbt);
        return Component.m_237113_(LangUtil.toLoc(id.getLocalizationKey()) + " : " + value);
    }

    /**
     * Checks for a key that is the full id string, such as "modid:name".
     */
    public boolean hasAttribute(CompoundTag nbt) {
        return nbt.m_128441_(id.toString());
    }

}
