/*
 * Builds the if/else provider deserializers, one per result type, all through create. Each one
 * reads the comparator, the operator and four nested providers from JSON, and hands every nested
 * provider back to DeserializerUtils, so a nested provider may be of any registered kind, even
 * another if/else. From a packet it makes an empty provider and lets that provider read its own
 * fields. ALL is the array ProviderDeserializerRegistry registers.
 */
package com.evvevik.vlib.registry.provider.deserializers.statement;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.evvevik.vlib.core.util.logic.operators.RelationalOperator;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.deserializers.DeserializerUtils;
import com.evvevik.vlib.registry.provider.deserializers.ProviderDeserializer;
import com.evvevik.vlib.registry.provider.statement.Comparator;
import com.evvevik.vlib.registry.provider.statement.IfElseProvider;

import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

/**
 * The deserializers of {@link IfElseProvider}: {"type": "ifelse:int", "comparator": "int",
 * "left": provider, "operator": "greater_or_equal", "right": provider, "true": provider,
 * "false": provider}. The comparator is one of the {@link Comparator} ids, the operator a
 * {@link RelationalOperator} name.
 */
public class IfElseProviderDeserializers {

    /**
     * The class goes into the registry's class-to-identifier map. The anonymous TypeToken subclass
     * keeps the full generic type, such as Provider<Boolean>, which a plain class literal would
     * lose. The constructor reference fits Maker, so the constructor takes the six arguments in
     * Maker's order.
     */
    public static final ProviderDeserializer<Boolean> BOOLEAN = create("boolean", IfElseProvider.Boolean.class, new TypeToken<Provider<Boolean>>(){}, IfElseProvider.Boolean::new);
    public static final ProviderDeserializer<Byte> BYTE = create("byte", IfElseProvider.Byte.class, new TypeToken<Provider<Byte>>(){}, IfElseProvider.Byte::new);
    public static final ProviderDeserializer<Short> SHORT = create("short", IfElseProvider.Short.class, new TypeToken<Provider<Short>>(){}, IfElseProvider.Short::new);
    public static final ProviderDeserializer<Integer> INT = create("int", IfElseProvider.Int.class, new TypeToken<Provider<Integer>>(){}, IfElseProvider.Int::new);
    public static final ProviderDeserializer<Long> LONG = create("long", IfElseProvider.Long.class, new TypeToken<Provider<Long>>(){}, IfElseProvider.Long::new);
    public static final ProviderDeserializer<Float> FLOAT = create("float", IfElseProvider.Float.class, new TypeToken<Provider<Float>>(){}, IfElseProvider.Float::new);
    public static final ProviderDeserializer<Double> DOUBLE = create("double", IfElseProvider.Double.class, new TypeToken<Provider<Double>>(){}, IfElseProvider.Double::new);
    public static final ProviderDeserializer<Character> CHAR = create("char", IfElseProvider.Char.class, new TypeToken<Provider<Character>>(){}, IfElseProvider.Char::new);
    public static final ProviderDeserializer<String> STRING = create("string", IfElseProvider.String.class, new TypeToken<Provider<String>>(){}, IfElseProvider.String::new);
    /**
     * Its identifier, "ifelse:itemstack", differs from the stack kind's "stack:itemstack", so both
     * can sit in the registry's type map without one replacing the other.
     */
    public static final ProviderDeserializer<ItemStack> ITEMSTACK = create("itemstack", IfElseProvider.ItemStack.class, new TypeToken<Provider<ItemStack>>(){}, IfElseProvider.ItemStack::new);
    public static final ProviderDeserializer<FluidStack> FLUIDSTACK = create("fluidstack", IfElseProvider.FluidStack.class, new TypeToken<Provider<FluidStack>>(){}, IfElseProvider.FluidStack::new);
    public static final ProviderDeserializer<Item> ITEM = create("item", IfElseProvider.Item.class, new TypeToken<Provider<Item>>(){}, IfElseProvider.Item::new);
    public static final ProviderDeserializer<Fluid> FLUID = create("fluid", IfElseProvider.Fluid.class, new TypeToken<Provider<Fluid>>(){}, IfElseProvider.Fluid::new);
    public static final ProviderDeserializer<CompoundTag> NBT = create("nbt", IfElseProvider.CompoundNBT.class, new TypeToken<Provider<CompoundTag>>(){}, IfElseProvider.CompoundNBT::new);
    public static final ProviderDeserializer<TagKey<Item>> ITEM_TAG = create("item_tag", IfElseProvider.ItemTag.class, new TypeToken<Provider<TagKey<Item>>>(){}, IfElseProvider.ItemTag::new);
    public static final ProviderDeserializer<TagKey<Block>> BLOCK_TAG = create("block_tag", IfElseProvider.BlockTag.class, new TypeToken<Provider<TagKey<Block>>>(){}, IfElseProvider.BlockTag::new);
    public static final ProviderDeserializer<TagKey<Fluid>> FLUID_TAG = create("fluid_tag", IfElseProvider.FluidTag.class, new TypeToken<Provider<TagKey<Fluid>>>(){}, IfElseProvider.FluidTag::new);

    /**
     * This order is the order these kinds take within their group in the registry, which keeps
     * insertion order for getAllAsArray.
     */
    public static final ProviderDeserializer<?>[] ALL = { BOOLEAN, BYTE, SHORT, INT, LONG, FLOAT, DOUBLE, CHAR, STRING, ITEMSTACK, FLUIDSTACK,
            ITEM, FLUID, NBT, ITEM_TAG, BLOCK_TAG, FLUID_TAG };

    /**
     * The constructor of one IfElseProvider kind. IfElseProvider has no buffer constructor, so a
     * packet is read by building one with nothing in it and letting it read its fields.
     */
    private interface Maker<R> {
        /**
         * Only the branch values carry the result type R. The comparator and both compared
         * providers are typed as Object, so JSON for "ifelse:string" may name the "int" comparator
         * with int providers on left and right and still parse here.
         */
        IfElseProvider<R, Object> make(Comparator<Object> comparator, Provider<Object> left, RelationalOperator testType,
                                       Provider<Object> right, Provider<R> trueValue, Provider<R> falseValue);
    }

    private static <R> ProviderDeserializer<R> create(String name, Class<?> providerClass, TypeToken<Provider<R>> token, Maker<R> maker) {
        return new ProviderDeserializer<>("ifelse:" + name, providerClass, token, (json, ctx) -> {
            // The comparator is looked up before any nested provider is read, so an unknown id
            // fails at once. A missing "comparator" member makes json.get return null, and
            // getAsString then throws.
            Comparator<Object> comparator = Comparator.getFromID(json.get("comparator").getAsString());
            if (comparator == null) {
                throw new JsonParseException("Unknown comparator: " + json.get("comparator"));
            }
            // The arguments are read left to right, so an error in "left" is reported before one
            // in "operator". The operator name is upper-cased in the root locale, so
            // "greater_or_equal" becomes GREATER_OR_EQUAL, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            return maker.make(comparator,
                    DeserializerUtils.readProviderFromJson(json.get("left"), ctx),
                    RelationalOperator.valueOf(json.get("operator").getAsString().toUpperCase(Locale.ROOT)),
                    DeserializerUtils.readProviderFromJson(json.get("right"), ctx),
                    DeserializerUtils.readProviderFromJson(json.get("true"), ctx),
                    DeserializerUtils.readProviderFromJson(json.get("false"), ctx));
        }, buffer -> {
            // By the time this runs, createFromPacket has already read the type identifier, so the
            // provider's readPacketData starts at its first field.
            IfElseProvider<R, Object> provider = maker.make(null, null, null, null, null, null);
            provider.readPacketData(buffer);
            return provider;
        });
    }
}
