/*
 * Wraps fixed values of primitive, text, item, fluid, NBT, tag and stack types as providers whose
 * request ignores the condition container and returns what they hold. Each nested subclass pairs a
 * writePacketData, which emits its deserializer's type identifier and then the value, with a
 * readPacketData that reads only the value back. The identifier must therefore already be consumed
 * before readPacketData runs. Values built in code enter through the typed constructor and values
 * from the network through the buffer constructor. The three tag subclasses keep a VLID instead
 * and resolve the tag key from it on every request.
 */
package com.evvevik.vlib.registry.provider.value;

import com.evvevik.vlib.core.obj.base.IProvideID;
import com.evvevik.vlib.core.util.obj.TagUtils;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.deserializers.value.RawValueProviderDeserializers;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.tags.TagKey;

/**
 * Base for constant providers: the one request implementation is shared, and subclasses only
 * decide how data goes onto and comes off the buffer.
 */
public abstract class RawValueProvider<RETURN_TYPE> extends Provider<RETURN_TYPE> {


    /**
     * The held value. The typed constructor sets it, readPacketData overwrites it, and request
     * returns it as is; the tag subclasses set it but answer request from their VLID instead.
     */
    protected RETURN_TYPE data;

    public RawValueProvider(RETURN_TYPE data) { this.data = data; }
    /**
     * This constructor assigns nothing to data itself; in these classes only readPacketData writes
     * it from a buffer.
     */
    public RawValueProvider(FriendlyByteBuf buffer) { super(buffer); }


    @Override
    public RETURN_TYPE request(ConditionContainerProvider dataContainer) {
        return data;
    }


    public static class Boolean extends RawValueProvider<java.lang.Boolean> {
        public Boolean(java.lang.Boolean data) { super(data); }
        public Boolean(FriendlyByteBuf buffer) { super(buffer); }
        /**
         * The identifier is written first so the receiving side can pick this subclass; the value
         * after it is the one field readPacketData reads, and the two must stay in the same order
         * and type.
         */
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.BOOLEAN.getTypeIdentifier());
            // data is unboxed here, so a provider built with a null Boolean throws
            // NullPointerException on write.
            buffer.writeBoolean(data);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            data = buffer.readBoolean();
        }
    }
    public static class Byte extends RawValueProvider<java.lang.Byte> {
        public Byte(java.lang.Byte data) { super(data); }
        public Byte(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.BYTE.getTypeIdentifier());
            // writeByte takes an int, so the Byte is unboxed and widened; a null value throws here
            // as in every primitive subclass.
            buffer.writeByte(data);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            data = buffer.readByte();
        }
    }
    public static class Int extends RawValueProvider<Integer> {
        public Int(Integer data) { super(data); }
        public Int(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.INT.getTypeIdentifier());
            buffer.writeInt(data);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            // Reads exactly the four bytes that writeInt produced; any mismatch in width between
            // write and read would shift every field that follows in the buffer.
            data = buffer.readInt();
        }
    }
    public static class Short extends RawValueProvider<java.lang.Short> {
        public Short(java.lang.Short data) { super(data); }
        public Short(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.SHORT.getTypeIdentifier());
            buffer.writeShort(data);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            data = buffer.readShort();
        }
    }
    public static class Long extends RawValueProvider<java.lang.Long> {
        public Long(java.lang.Long data) { super(data); }
        public Long(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.LONG.getTypeIdentifier());
            buffer.writeLong(data);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            data = buffer.readLong();
        }
    }
    public static class Float extends RawValueProvider<java.lang.Float> {
        public Float(java.lang.Float data) { super(data); }
        public Float(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.FLOAT.getTypeIdentifier());
            buffer.writeFloat(data);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            data = buffer.readFloat();
        }
    }
    public static class Double extends RawValueProvider<java.lang.Double> {
        public Double(java.lang.Double data) { super(data); }
        public Double(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.DOUBLE.getTypeIdentifier());
            buffer.writeDouble(data);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            data = buffer.readDouble();
        }
    }
    public static class Char extends RawValueProvider<Character> {
        public Char(Character data) { super(data); }
        public Char(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.CHAR.getTypeIdentifier());
            // The Character is unboxed to a char and widened to the int that writeChar takes.
            buffer.writeChar(data);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            data = buffer.readChar();
        }
    }
    public static class String extends RawValueProvider<java.lang.String> {
        public String(java.lang.String data) { super(data); }
        public String(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.STRING.getTypeIdentifier());
            // The value is written with the same call used for the identifier, and m_130277_ reads
            // it back in readPacketData.
            buffer.m_130070_(data);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            data = buffer.m_130277_();
        }
    }
    public static class Item extends RawValueProvider<net.minecraft.world.item.Item> {
        public Item(net.minecraft.world.item.Item data) { super(data); }
        public Item(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.ITEM.getTypeIdentifier());
            // The item is sent wrapped in a stack
            buffer.m_130055_(new net.minecraft.world.item.ItemStack(data));
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            // Undoes the wrapping from writePacketData, keeping only the item, so any extra state
            // a stack could carry is not kept.
            data = buffer.m_130267_().m_41720_();
        }
    }

    public static class Fluid extends RawValueProvider<net.minecraft.world.level.material.Fluid> {
        public Fluid(net.minecraft.world.level.material.Fluid data) { super(data); }
        public Fluid(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.FLUID.getTypeIdentifier());
            // Only the fluid type matters; the amount is a placeholder
            buffer.writeFluidStack(new net.minecraftforge.fluids.FluidStack(data, 1));
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            // Only the fluid type survives the round trip; the amount of 1 written above is
            // dropped here.
            data = buffer.readFluidStack().getFluid();
        }
    }
    public static class CompoundNBT extends RawValueProvider<net.minecraft.nbt.CompoundTag> {
        public CompoundNBT(net.minecraft.nbt.CompoundTag data) { super(data); }
        public CompoundNBT(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.COMPOUND_NBT.getTypeIdentifier());
            // The whole compound is written after the identifier and read back with m_130260_ as
            // the new data.
            buffer.m_130079_(data);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            data = buffer.m_130260_();
        }
    }

    /**
     * Tag provider keyed by a VLID: the id is what travels over the wire, and the TagKey is looked
     * up again from it whenever it is requested or validated.
     */
    public static class ItemTag extends RawValueProvider<TagKey<net.minecraft.world.item.Item>> implements IProvideID {
        /**
         * Source of truth for this provider; both the wire form and every lookup use it, not data.
         */
        private VLID tag;
        public ItemTag(VLID data) { super(TagUtils.getItemTag(data)); tag = data; }
        /**
         * After a buffer read only tag is assigned and data stays unset, which is harmless because
         * request and isValid resolve from tag.
         */
        public ItemTag(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.ITEM_TAG.getTypeIdentifier());
            // Only the id is sent, not a resolved key, so the receiver resolves it against its own
            // tags.
            buffer.m_130085_(tag);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            tag = VLID.from(buffer.m_130281_());
        }

        @Override
        public boolean isValid() {
            TagKey<net.minecraft.world.item.Item> t = getTag();
            // False when the id resolves to no key or to a tag with no items; for example an id
            // naming a tag whose item set is empty gives false even though a key exists.
            return t != null && !TagUtils.getItems(t).isEmpty();
        }

        /**
         * Resolves from tag on every call rather than returning data, so a provider read from a
         * buffer still answers with a key.
         */
        @Override public TagKey<net.minecraft.world.item.Item> request(ConditionContainerProvider dataContainer) {
            return getTag();
        }

        private TagKey<net.minecraft.world.item.Item> getTag() {
            return TagUtils.getItemTag(tag);
        }

        /**
         * Exposes the raw VLID, which is the same value sent by writePacketData.
         */
        @Override public VLID getID() {
            return tag;
        }
    }

    /**
     * Same scheme as ItemTag, with block tag lookups in place of item ones.
     */
    public static class BlockTag extends RawValueProvider<TagKey<net.minecraft.world.level.block.Block>> implements IProvideID {
        private VLID tag;
        /**
         * data gets the key resolved at construction, while tag keeps the id used for the wire and
         * for later lookups.
         */
        public BlockTag(VLID data) { super(TagUtils.getBlockTag(data)); tag = data; }
        public BlockTag(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.BLOCK_TAG.getTypeIdentifier());
            buffer.m_130085_(tag);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            tag = VLID.from(buffer.m_130281_());
        }

        @Override
        public boolean isValid() {
            TagKey<net.minecraft.world.level.block.Block> t = getTag();
            // Valid only if the id resolves to a key whose block set is not empty.
            return t != null && !TagUtils.getBlocks(t).isEmpty();
        }

        /**
         * Looked up afresh from tag, so the result follows whatever the lookup returns at the time
         * of the call.
         */
        @Override public TagKey<net.minecraft.world.level.block.Block> request(ConditionContainerProvider dataContainer) {
            return getTag();
        }

        private TagKey<net.minecraft.world.level.block.Block> getTag() {
            return TagUtils.getBlockTag(tag);
        }

        @Override public VLID getID() {
            return tag;
        }
    }

    /**
     * Same scheme as ItemTag, resolving the VLID through the fluid tag lookups.
     */
    public static class FluidTag extends RawValueProvider<TagKey<net.minecraft.world.level.material.Fluid>> implements IProvideID {
        private VLID tag;
        public FluidTag(VLID data) { super(TagUtils.getFluidTag(data)); tag = data; }
        public FluidTag(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.FLUID_TAG.getTypeIdentifier());
            buffer.m_130085_(tag);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            // Only the id is restored; the key is resolved later, on demand.
            tag = VLID.from(buffer.m_130281_());
        }

        @Override
        public boolean isValid() {
            TagKey<net.minecraft.world.level.material.Fluid> t = getTag();
            // Valid only if the id resolves to a key whose fluid set is not empty.
            return t != null && !TagUtils.getFluids(t).isEmpty();
        }

        @Override public TagKey<net.minecraft.world.level.material.Fluid> request(ConditionContainerProvider dataContainer) {
            return getTag();
        }

        private TagKey<net.minecraft.world.level.material.Fluid> getTag() {
            return TagUtils.getFluidTag(tag);
        }

        @Override public VLID getID() {
            return tag;
        }
    }


    /**
     * Sends the full stack, unlike the Item subclass, which keeps only the item.
     */
    public static class ItemStack extends RawValueProvider<net.minecraft.world.item.ItemStack> {
        public ItemStack(net.minecraft.world.item.ItemStack data) { super(data); }
        public ItemStack(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.ITEMSTACK.getTypeIdentifier());
            buffer.m_130055_(data);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            data = buffer.m_130267_();
        }
    }

    public static class FluidStack extends RawValueProvider<net.minecraftforge.fluids.FluidStack> {
        public FluidStack(net.minecraftforge.fluids.FluidStack data) { super(data); }
        public FluidStack(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(RawValueProviderDeserializers.FLUIDSTACK.getTypeIdentifier());
            // The whole FluidStack, amount included, is written; the Fluid subclass instead sends
            // a placeholder amount and discards it on read.
            buffer.writeFluidStack(data);
        }

        @Override public void readPacketData(FriendlyByteBuf buffer) {
            data = buffer.readFluidStack();
        }
    }

}
