/*
 * Picks one of two value providers at request time by comparing the values of two other providers
 * through a Comparator and a RelationalOperator. Every input is itself a provider, so tests and
 * results can nest into trees evaluated against one ConditionContainerProvider. The generic base
 * writes its six parts but no type identifier; each nested subclass fixes the return type and
 * prefixes its own identifier from IfElseProviderDeserializers before delegating. The base
 * readPacketData serves every subclass and expects the field order writePacketData produces.
 */
package com.evvevik.vlib.registry.provider.statement;

import com.evvevik.vlib.core.util.logic.operators.RelationalOperator;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.deserializers.DeserializerUtils;
import com.evvevik.vlib.registry.provider.deserializers.ProviderDeserializerRegistry;
import com.evvevik.vlib.registry.provider.deserializers.statement.IfElseProviderDeserializers;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * if {left} {testType} {right} returns {trueValue} else return {falseValue}
 */
public class IfElseProvider<RETURN_VALUE, TEST_VALUE> extends Provider<RETURN_VALUE> {

    /**
     * Both operands share TEST_VALUE, so the comparator receives two values of one type.
     */
    protected Provider<TEST_VALUE> left;
    /**
     * Passed through to the comparator on each request; this class does not interpret it.
     */
    protected RelationalOperator testType;
    protected Provider<TEST_VALUE> right;

    /**
     * Decides the test from (left value, testType, right value). Only its ID crosses the network,
     * so a comparator used here needs an ID that Comparator.getFromID maps back to it.
     */
    protected Comparator<TEST_VALUE> comparator;

    /**
     * Only the branch chosen by the test is requested; the other branch is not evaluated.
     */
    protected Provider<RETURN_VALUE> trueValue;
    protected Provider<RETURN_VALUE> falseValue;

    /**
     * Parameter order puts the comparator first, while the packet puts its ID after right; match
     * each by name, not position, when changing either.
     */
    public IfElseProvider(
            Comparator<TEST_VALUE> comparator,
            Provider<TEST_VALUE> left,
            RelationalOperator testType,
            Provider<TEST_VALUE> right,
            Provider<RETURN_VALUE> trueValue,
            Provider<RETURN_VALUE> falseValue
    ) {
        this.comparator = comparator;
        this.left = left;
        this.right = right;
        this.testType = testType;
        this.trueValue = trueValue;
        this.falseValue = falseValue;
    }

    @Override
    public RETURN_VALUE request(ConditionContainerProvider dataContainer) {
        // Both operands are requested on every call, left before right. E.g. if left yields 5,
        // right yields 3 and the comparator returns true for (5, testType, 3), only trueValue is
        // requested and its result returned.
        if (comparator.compare(left.request(dataContainer), this.testType, right.request(dataContainer)))
            return this.trueValue.request(dataContainer);
        else return this.falseValue.request(dataContainer);
    }

    @Override
    public void writePacketData(FriendlyByteBuf buffer) {
        ProviderDeserializerRegistry.getInstance(); //makes sure the deserializer registry is initialized
        this.left.writePacketData(buffer);
        // Packet order is left, testType, right, comparator ID, trueValue, falseValue;
        // readPacketData follows exactly this order, so a change must be made in both methods.
        buffer.m_130068_(testType);
        this.right.writePacketData(buffer);
        // The comparator is stored as its ID, not as an object.
        buffer.m_130070_(this.comparator.getID());
        this.trueValue.writePacketData(buffer);
        this.falseValue.writePacketData(buffer);
    }

    @Override
    public void readPacketData(FriendlyByteBuf buffer) {
        ProviderDeserializerRegistry.getInstance(); //makes sure the deserializer registry is initialized
        this.left = DeserializerUtils.readProviderFromPacket(buffer);
        // RelationalOperator.class is passed so the value comes back as the type testType was
        // written with.
        this.testType = buffer.m_130066_(RelationalOperator.class);
        this.right = DeserializerUtils.readProviderFromPacket(buffer);
        // The explicit type argument only satisfies the compiler; getFromID receives nothing but
        // the ID, so it cannot check that the comparator fits the operand providers.
        this.comparator = Comparator.<TEST_VALUE>getFromID(buffer.m_130277_());
        this.trueValue = DeserializerUtils.readProviderFromPacket(buffer);
        this.falseValue = DeserializerUtils.readProviderFromPacket(buffer);
    }

    @Override
    public boolean isValid() {
        // Only the four child providers are checked; comparator and testType are not inspected.
        return this.left.isValid() && this.right.isValid() && this.trueValue.isValid() && this.falseValue.isValid();
    }

    //region SubClasses
    public static class Boolean<TEST_VALUE> extends IfElseProvider<java.lang.Boolean, TEST_VALUE> {
        /**
         * Inside IfElseProvider these nested names shadow the java.lang types, so return types are
         * spelled java.lang.Boolean and so on; a bare Boolean here means this nested class.
         */
        public Boolean(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<java.lang.Boolean> trueValue, Provider<java.lang.Boolean> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        /**
         * The identifier goes first and the base writes the body; the base readPacketData needs no
         * override because reading starts after the identifier.
         */
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.BOOLEAN.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    /**
     * Each subclass only fixes RETURN_VALUE; evaluation, validation and reading all come from the
     * base class.
     */
    public static class Byte<TEST_VALUE> extends IfElseProvider<java.lang.Byte, TEST_VALUE> {
        public Byte(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<java.lang.Byte> trueValue, Provider<java.lang.Byte> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.BYTE.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    public static class Short<TEST_VALUE> extends IfElseProvider<java.lang.Short, TEST_VALUE> {
        public Short(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<java.lang.Short> trueValue, Provider<java.lang.Short> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.SHORT.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    /**
     * Named Int but returns java.lang.Integer and writes the INT identifier.
     */
    public static class Int<TEST_VALUE> extends IfElseProvider<java.lang.Integer, TEST_VALUE> {
        public Int(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<java.lang.Integer> trueValue, Provider<java.lang.Integer> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.INT.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    public static class Long<TEST_VALUE> extends IfElseProvider<java.lang.Long, TEST_VALUE> {
        public Long(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<java.lang.Long> trueValue, Provider<java.lang.Long> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.LONG.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    /**
     * The test type and return type are independent: a Float result can be chosen by comparing
     * values of any TEST_VALUE for which a comparator is supplied.
     */
    public static class Float<TEST_VALUE> extends IfElseProvider<java.lang.Float, TEST_VALUE> {
        public Float(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<java.lang.Float> trueValue, Provider<java.lang.Float> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.FLOAT.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    public static class Double<TEST_VALUE> extends IfElseProvider<java.lang.Double, TEST_VALUE> {
        public Double(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<java.lang.Double> trueValue, Provider<java.lang.Double> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.DOUBLE.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    /**
     * Named Char but returns java.lang.Character and writes the CHAR identifier.
     */
    public static class Char<TEST_VALUE> extends IfElseProvider<java.lang.Character, TEST_VALUE> {
        public Char(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<java.lang.Character> trueValue, Provider<java.lang.Character> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.CHAR.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    /**
     * Shadows java.lang.String for all code inside IfElseProvider, so any string-typed code added
     * to this class must spell out java.lang.String.
     */
    public static class String<TEST_VALUE> extends IfElseProvider<java.lang.String, TEST_VALUE> {
        public String(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<java.lang.String> trueValue, Provider<java.lang.String> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.STRING.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    /**
     * The nested ItemStack, FluidStack, Item and Fluid shadow the game types of the same names, so
     * those types appear with full package names in the type arguments.
     */
    public static class ItemStack<TEST_VALUE> extends IfElseProvider<net.minecraft.world.item.ItemStack, TEST_VALUE> {
        public ItemStack(Comparator<TEST_VALUE> comparator,Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<net.minecraft.world.item.ItemStack> trueValue, Provider<net.minecraft.world.item.ItemStack> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.ITEMSTACK.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    public static class FluidStack<TEST_VALUE> extends IfElseProvider<net.minecraftforge.fluids.FluidStack, TEST_VALUE> {
        public FluidStack(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<net.minecraftforge.fluids.FluidStack> trueValue, Provider<net.minecraftforge.fluids.FluidStack> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.FLUIDSTACK.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    public static class Item<TEST_VALUE> extends IfElseProvider<net.minecraft.world.item.Item, TEST_VALUE> {
        public Item(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<net.minecraft.world.item.Item> trueValue, Provider<net.minecraft.world.item.Item> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.ITEM.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    public static class Fluid<TEST_VALUE> extends IfElseProvider<net.minecraft.world.level.material.Fluid, TEST_VALUE> {
        public Fluid(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<net.minecraft.world.level.material.Fluid> trueValue, Provider<net.minecraft.world.level.material.Fluid> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.FLUID.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    /**
     * Returns CompoundTag but writes the NBT identifier; class name, return type and constant name
     * all differ, so look up NBT when tracing it.
     */
    public static class CompoundNBT<TEST_VALUE> extends IfElseProvider<net.minecraft.nbt.CompoundTag, TEST_VALUE> {
        public CompoundNBT(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<net.minecraft.nbt.CompoundTag> trueValue, Provider<net.minecraft.nbt.CompoundTag> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.NBT.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    /**
     * The tag variants return a TagKey for the named registry type, so the branch providers yield
     * the key itself.
     */
    public static class ItemTag<TEST_VALUE> extends IfElseProvider<TagKey<net.minecraft.world.item.Item>, TEST_VALUE> {
        public ItemTag(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<TagKey<net.minecraft.world.item.Item>> trueValue, Provider<TagKey<net.minecraft.world.item.Item>> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.ITEM_TAG.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    public static class BlockTag<TEST_VALUE> extends IfElseProvider<TagKey<net.minecraft.world.level.block.Block>, TEST_VALUE> {
        /**
         * falseValue uses the imported Block while trueValue spells out the full name; both are
         * the same type.
         */
        public BlockTag(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<TagKey<net.minecraft.world.level.block.Block>> trueValue, Provider<TagKey<Block>> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.BLOCK_TAG.getTypeIdentifier()); super.writePacketData(buffer); }
    }

    /**
     * A new return type needs a subclass like these and its own constant in
     * IfElseProviderDeserializers, so that writePacketData has an identifier to prefix.
     */
    public static class FluidTag<TEST_VALUE> extends IfElseProvider<TagKey<net.minecraft.world.level.material.Fluid>, TEST_VALUE> {
        public FluidTag(Comparator<TEST_VALUE> comparator, Provider<TEST_VALUE> left, RelationalOperator testType, Provider<TEST_VALUE> right, Provider<TagKey<net.minecraft.world.level.material.Fluid>> trueValue, Provider<TagKey<net.minecraft.world.level.material.Fluid>> falseValue) { super(comparator, left, testType, right, trueValue, falseValue); }
        @Override public void writePacketData(FriendlyByteBuf buffer) { buffer.m_130070_(IfElseProviderDeserializers.FLUID_TAG.getTypeIdentifier()); super.writePacketData(buffer); }
    }
    //endregion
}
