/*
 * Defines a typed attribute that stores one value under its own ID key inside a CompoundTag. It
 * also maps a combined value onto an input through a modifier handler. Values are read from an
 * item stack's "attributes" tag, or from a block entity that implements IModifierTile; when
 * neither source applies, the default is used. Subclasses decide how several stored values combine
 * (getFinalized), how the combined value changes an input, and how the value is encoded in NBT.
 */
package com.evvevik.vlib.modifier.attribute;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.client.LangUtil;
import com.evvevik.vlib.core.util.obj.ItemStackUtils;
import com.evvevik.vlib.modifier.AbstractModifierHandler;
import com.evvevik.vlib.modifier.IModifierTile;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * DATA_TYPE is the stored value, and DATA_MODIFIABLE is the type of input that getModifiedValue
 * transforms; the two can differ, e.g. a Float is stored while an Integer is modified.
 */
public abstract class Attribute<DATA_TYPE, DATA_MODIFIABLE> {

    protected final AttributeID id;
    protected final DATA_TYPE defaultValue;

    public Attribute(AttributeID id, DATA_TYPE defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public final AttributeID getID() {
        return this.id;
    }

    public final DATA_TYPE getDefaultValue() {
        return this.defaultValue;
    }

    public final DATA_TYPE getValue(ItemStack stack) {
        CompoundTag nbt = ItemStackUtils.getTagElement(stack, "attributes");
        // A missing "attributes" tag is read as an empty tag, so the subclasses here fall back to
        // their default value.
        return readFromNBT(nbt != null ? nbt : new CompoundTag());
    }

    public final DATA_TYPE getValue(BlockEntity tile) {
        if (tile instanceof IModifierTile) {
            CompoundTag nbt = ((IModifierTile) tile).getAttributeTag();
            return readFromNBT(nbt);
        } else {
            // Block entities that are not IModifierTile carry no attribute tag, so the default is
            // returned without reading any NBT.
            return defaultValue;
        }
    }

    public final DATA_TYPE getOrWriteDefault(@NotNull ItemStack stack) {
        CompoundTag attributes = ItemStackUtils.getTagElement(stack, "attributes");
        // When the stack has no "attributes" tag, a fresh tag holding only the default is built
        // and read back, so the result equals getDefaultValue().
        if (attributes == null) {
            attributes = new CompoundTag();
            this.writeToNBT(attributes, this.getDefaultValue());
        }
        return this.readFromNBT(attributes);
    }

    public abstract DATA_TYPE getFinalized(List<DATA_TYPE> data);

    public abstract DATA_MODIFIABLE getModifiedValue(AbstractModifierHandler mutatorHost, DATA_MODIFIABLE input);

    public abstract DATA_TYPE readFromNBT(CompoundTag nbt);

    public abstract CompoundTag writeToNBT(CompoundTag nbt, DATA_TYPE data);

    public Component generateTooltip(CompoundTag nbt) {
        DATA_TYPE value = readFromNBT(nbt);
        // The line is the localized name, then " : ", then the value's toString; e.g. a Float of
        // 1.5 shows as "<name> : 1.5".
        return Component.literal(LangUtil.toLoc(this.id.getLocalizationKey()) + " : " + value);
    }

    public boolean hasAttribute(CompoundTag nbt) {
        // Only checks that the ID key is present in the tag, not which NBT type is stored under
        // it.
        return nbt.contains(this.id.toString());
    }

}
