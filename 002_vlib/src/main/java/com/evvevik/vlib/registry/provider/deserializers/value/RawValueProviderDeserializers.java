/*
 * Builds the fixed-value provider deserializers, one per value type, each with the identifier
 * "raw:" plus its name. The JSON side reads the value straight from the object, turning ids into
 * VLIDs with id and NBT objects into compounds with nbt. Only the item, fluid and stack kinds look
 * anything up in the game registries. The packet side hands the buffer to the provider's own
 * constructor, and ALL is the array ProviderDeserializerRegistry registers.
 */
package com.evvevik.vlib.registry.provider.deserializers.value;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.evvevik.vlib.core.util.game.RegistryUtils;
import com.evvevik.vlib.core.util.logic.lambda.Function1a;
import com.evvevik.vlib.core.util.logic.lambda.Function2a;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.deserializers.ProviderDeserializer;
import com.evvevik.vlib.registry.provider.value.RawValueProvider;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

/**
 * The deserializers of {@link RawValueProvider}. In JSON the fixed value stands under "value",
 * {"type": "raw:int", "value": 5}; ids of items, fluids and tags as strings, an NBT compound as a
 * JSON object; the stack kinds instead take "item"/"fluid", "count"/"amount" and an optional
 * "nbt".
 */
public class RawValueProviderDeserializers {

    /**
     * Unlike the if/else and stack kinds, every raw kind has a constructor that takes the buffer,
     * so the constructor serves directly as fromPacket; createFromPacket has consumed the type
     * identifier before calling it. A missing "value" member makes json.get return null, and the
     * getAs call then throws.
     */
    public static final ProviderDeserializer<Boolean> BOOLEAN = create("boolean", RawValueProvider.Boolean.class, new TypeToken<Provider<Boolean>>(){},
            (json, ctx) -> new RawValueProvider.Boolean(json.get("value").getAsBoolean()), RawValueProvider.Boolean::new);
    public static final ProviderDeserializer<Byte> BYTE = create("byte", RawValueProvider.Byte.class, new TypeToken<Provider<Byte>>(){},
            (json, ctx) -> new RawValueProvider.Byte(json.get("value").getAsByte()), RawValueProvider.Byte::new);
    public static final ProviderDeserializer<Short> SHORT = create("short", RawValueProvider.Short.class, new TypeToken<Provider<Short>>(){},
            (json, ctx) -> new RawValueProvider.Short(json.get("value").getAsShort()), RawValueProvider.Short::new);
    public static final ProviderDeserializer<Integer> INT = create("int", RawValueProvider.Int.class, new TypeToken<Provider<Integer>>(){},
            (json, ctx) -> new RawValueProvider.Int(json.get("value").getAsInt()), RawValueProvider.Int::new);
    public static final ProviderDeserializer<Long> LONG = create("long", RawValueProvider.Long.class, new TypeToken<Provider<Long>>(){},
            (json, ctx) -> new RawValueProvider.Long(json.get("value").getAsLong()), RawValueProvider.Long::new);
    public static final ProviderDeserializer<Float> FLOAT = create("float", RawValueProvider.Float.class, new TypeToken<Provider<Float>>(){},
            (json, ctx) -> new RawValueProvider.Float(json.get("value").getAsFloat()), RawValueProvider.Float::new);
    public static final ProviderDeserializer<Double> DOUBLE = create("double", RawValueProvider.Double.class, new TypeToken<Provider<Double>>(){},
            (json, ctx) -> new RawValueProvider.Double(json.get("value").getAsDouble()), RawValueProvider.Double::new);
    /**
     * Only the first character is kept: "ab" gives 'a', and an empty string makes charAt throw.
     */
    public static final ProviderDeserializer<Character> CHAR = create("char", RawValueProvider.Char.class, new TypeToken<Provider<Character>>(){},
            (json, ctx) -> new RawValueProvider.Char(json.get("value").getAsString().charAt(0)), RawValueProvider.Char::new);
    public static final ProviderDeserializer<String> STRING = create("string", RawValueProvider.String.class, new TypeToken<Provider<String>>(){},
            (json, ctx) -> new RawValueProvider.String(json.get("value").getAsString()), RawValueProvider.String::new);
    /**
     * The item is looked up by id while the JSON is read, whereas the tag kinds below keep only
     * the VLID.
     */
    public static final ProviderDeserializer<Item> ITEM = create("item", RawValueProvider.Item.class, new TypeToken<Provider<Item>>(){},
            (json, ctx) -> new RawValueProvider.Item(RegistryUtils.getItemFromID(id(json.get("value")))), RawValueProvider.Item::new);
    public static final ProviderDeserializer<Fluid> FLUID = create("fluid", RawValueProvider.Fluid.class, new TypeToken<Provider<Fluid>>(){},
            (json, ctx) -> new RawValueProvider.Fluid(RegistryUtils.getFluidFromID(id(json.get("value")))), RawValueProvider.Fluid::new);
    /**
     * getAsJsonObject requires "value" to be an object; a string or a number there makes Gson
     * throw a ClassCastException.
     */
    public static final ProviderDeserializer<CompoundTag> COMPOUND_NBT = create("nbt", RawValueProvider.CompoundNBT.class, new TypeToken<Provider<CompoundTag>>(){},
            (json, ctx) -> new RawValueProvider.CompoundNBT(nbt(json.getAsJsonObject("value"))), RawValueProvider.CompoundNBT::new);
    public static final ProviderDeserializer<TagKey<Item>> ITEM_TAG = create("item_tag", RawValueProvider.ItemTag.class, new TypeToken<Provider<TagKey<Item>>>(){},
            (json, ctx) -> new RawValueProvider.ItemTag(id(json.get("value"))), RawValueProvider.ItemTag::new);
    public static final ProviderDeserializer<TagKey<Block>> BLOCK_TAG = create("block_tag", RawValueProvider.BlockTag.class, new TypeToken<Provider<TagKey<Block>>>(){},
            (json, ctx) -> new RawValueProvider.BlockTag(id(json.get("value"))), RawValueProvider.BlockTag::new);
    public static final ProviderDeserializer<TagKey<Fluid>> FLUID_TAG = create("fluid_tag", RawValueProvider.FluidTag.class, new TypeToken<Provider<TagKey<Fluid>>>(){},
            (json, ctx) -> new RawValueProvider.FluidTag(id(json.get("value"))), RawValueProvider.FluidTag::new);
    /**
     * Count falls back to 1 and the tag to null when its member is absent, so {"type":
     * "raw:itemstack", "item": "ns:name"} gives one item with no tag.
     */
    public static final ProviderDeserializer<ItemStack> ITEMSTACK = create("itemstack", RawValueProvider.ItemStack.class, new TypeToken<Provider<ItemStack>>(){},
            (json, ctx) -> new RawValueProvider.ItemStack(stack(RegistryUtils.getItemFromID(id(json.get("item"))),
                    json.has("count") ? json.get("count").getAsInt() : 1, json.has("nbt") ? nbt(json.getAsJsonObject("nbt")) : null)),
            RawValueProvider.ItemStack::new);
    /**
     * Unlike count, amount has no default and must be present; the tag goes straight into the
     * FluidStack constructor.
     */
    public static final ProviderDeserializer<FluidStack> FLUIDSTACK = create("fluidstack", RawValueProvider.FluidStack.class, new TypeToken<Provider<FluidStack>>(){},
            (json, ctx) -> new RawValueProvider.FluidStack(new FluidStack(RegistryUtils.getFluidFromID(id(json.get("fluid"))),
                    json.get("amount").getAsInt(), json.has("nbt") ? nbt(json.getAsJsonObject("nbt")) : null)),
            RawValueProvider.FluidStack::new);

    /**
     * This order, not the declaration order, is the order these kinds take in the registry, where
     * the raw kinds are registered first.
     */
    public static final ProviderDeserializer<?>[] ALL = { BOOLEAN, BYTE, SHORT, INT, LONG, FLOAT, DOUBLE, CHAR, STRING, ITEM, FLUID,
            COMPOUND_NBT, ITEM_TAG, BLOCK_TAG, FLUID_TAG, ITEMSTACK, FLUIDSTACK };

    private static <T> ProviderDeserializer<T> create(String name, Class<?> providerClass, TypeToken<Provider<T>> token,
                                                      Function2a<JsonObject, JsonDeserializationContext, Provider<T>> fromJson,
                                                      Function1a<FriendlyByteBuf, Provider<T>> fromPacket) {
        // Every identifier is "raw:" plus name, so "int" becomes "raw:int", the string JSON puts
        // under "type".
        return new ProviderDeserializer<>("raw:" + name, providerClass, token, fromJson, fromPacket);
    }

    private static VLID id(JsonElement json) {
        // The element must hold the full id as a string, such as "ns:name"; a JSON object there
        // makes getAsString throw.
        return VLID.from(json.getAsString());
    }

    private static ItemStack stack(Item item, int count, CompoundTag tag) {
        // The tag is null when the JSON has no "nbt" member, and the count comes from the caller,
        // which is 1 by default for items.
        ItemStack stack = new ItemStack(item, count);
        stack.m_41751_(tag);
        return stack;
    }

    /**
     * Strings, booleans and whole numbers (as ints) or decimals (as doubles), and nested objects.
     */
    private static CompoundTag nbt(JsonObject json) {
        CompoundTag tag = new CompoundTag();
        // Keys are copied as they are, and each nested object becomes its own compound through a
        // recursive call.
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            // The order of the tests matters. A quoted number such as "5" is a string primitive
            // and stays a string, because isString is tested before the digit pattern. An unquoted
            // 5 matches -?\d+ and is read as an int, while 5.0 and -0.5 fail the pattern and are
            // read as doubles. An array or null member is not a primitive, so getAsJsonPrimitive
            // throws.
            if (v.isJsonObject()) tag.m_128365_(e.getKey(), nbt(v.getAsJsonObject()));
            else if (v.getAsJsonPrimitive().isBoolean()) tag.m_128379_(e.getKey(), v.getAsBoolean());
            else if (v.getAsJsonPrimitive().isString()) tag.m_128359_(e.getKey(), v.getAsString());
            else if (v.getAsString().matches("-?\\d+")) tag.m_128405_(e.getKey(), v.getAsInt());
            else tag.m_128347_(e.getKey(), v.getAsDouble());
        }
        return tag;
    }
}
