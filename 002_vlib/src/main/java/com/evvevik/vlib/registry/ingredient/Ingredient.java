/*
 * Base type for ingredients that test a candidate value, list the values they accept and travel
 * over the network as packets. A static registry pairs each concrete class with a string id.
 * Writers put that id first, and createFromPacket reads it back, looks up the class and calls its
 * buffer constructor, which calls readPacketData to decode the rest. TagIngredientType supplies
 * the selection modes that tag subclasses send by ordinal and parse by name.
 */
package com.evvevik.vlib.registry.ingredient;

import com.google.common.collect.Maps;
import com.evvevik.vlib.core.network.IWritePacketData;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.block.BlockIngredient;
import com.evvevik.vlib.registry.ingredient.block.BlockProviderIngredient;
import com.evvevik.vlib.registry.ingredient.block.BlockTagIngredient;
import com.evvevik.vlib.registry.ingredient.fluid.FluidIngredient;
import com.evvevik.vlib.registry.ingredient.fluid.FluidProviderIngredient;
import com.evvevik.vlib.registry.ingredient.fluid.FluidStackIngredient;
import com.evvevik.vlib.registry.ingredient.fluid.FluidStackProviderIngredient;
import com.evvevik.vlib.registry.ingredient.fluid.FluidTagIngredient;
import com.evvevik.vlib.registry.ingredient.item.ItemIngredient;
import com.evvevik.vlib.registry.ingredient.item.ItemProviderIngredient;
import com.evvevik.vlib.registry.ingredient.item.ItemStackIngredient;
import com.evvevik.vlib.registry.ingredient.item.ItemStackProviderIngredient;
import com.evvevik.vlib.registry.ingredient.item.ItemTagIngredient;

import java.util.List;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;

public abstract class Ingredient<TEST_TYPE> implements IWritePacketData {
    
    /**
     * Each constant carries its lowercase name and two flags: hasProperty is true for the
     * whitelist, preferred and blacklist modes, and hasMultiple is true only for the three ALL
     * modes.
     */
    public enum TagIngredientType {
        ALL("all", false, true),
        
        ALL_WHITELISTED("all_whitelisted", true, true),
        
        ALL_WITH_BLACKLIST("all_with_blacklist", true, true),
        
        FIRST("first", false, false),
        
        FIRST_WHITELISTED("first_whitelisted", true, false),
        
        FIRST_PREFERRED("first_preferred", true, false),
        
        FIRST_WITH_BLACKLIST("first_with_blacklist", true, false);
        
        private final String name;
        private boolean hasProperty;
        private boolean hasMultiple;
        
        TagIngredientType(String name, boolean hasProperty, boolean hasMultiple) {
            this.name = name;
            this.hasProperty = hasProperty;
            this.hasMultiple = hasMultiple;
        }
        
        public String getName() {
            return name;
        }
        
        public boolean hasProperty() {
            return hasProperty;
        }
        
        public boolean hasMultiple() {
            return hasMultiple;
        }
        
        /**
         * Cached once because values() builds a new array on every call.
         */
        private static TagIngredientType[] ALL_VALUES = TagIngredientType.values();
        
        /**
         * Inverse of the ordinal() that TagIngredient writes; the modulo wraps large values, so
         * with seven constants an ordinal of 9 gives index 2, ALL_WITH_BLACKLIST.
         */
        public static TagIngredientType getFromOrdinal(int ordinal) {
            return ALL_VALUES[ordinal % ALL_VALUES.length];
        }
        
        /**
         * Matches case-insensitively against the strings getName returns, so "First_Preferred"
         * gives FIRST_PREFERRED; any other text gives null.
         */
        public static TagIngredientType getFromName(@NotNull String name) {
            if(name.equalsIgnoreCase("first")) {
                return FIRST;
            }
            if(name.equalsIgnoreCase("first_whitelisted")) {
                return FIRST_WHITELISTED;
            }
            if(name.equalsIgnoreCase("first_preferred")) {
                return FIRST_PREFERRED;
            }
            if(name.equalsIgnoreCase("first_with_blacklist")) {
                return FIRST_WITH_BLACKLIST;
            }
            if(name.equalsIgnoreCase("all")) {
                return ALL;
            }
            if(name.equalsIgnoreCase("all_whitelisted")) {
                return ALL_WHITELISTED;
            }
            if(name.equalsIgnoreCase("all_with_blacklist")) {
                return ALL_WITH_BLACKLIST;
            }
            
            return null;
        }
        
        /**
         * For example, getFromNameOrDefault("bogus", ALL) returns ALL, while a known name ignores
         * the default.
         */
        public static TagIngredientType getFromNameOrDefault(@NotNull String name, TagIngredientType def) {
            TagIngredientType ret = getFromName(name);
            return ret == null ? def : ret;
        }
    }
    
    /**
     * Class-to-id table used when writing; ingredientMap is its inverse used when reading. The
     * static block fills both with the same thirteen pairs, so a new ingredient type must go into
     * both to round-trip.
     */
    private static volatile Map<Class<? extends Ingredient<?>>, String> classToID = Maps.newConcurrentMap();
    private static volatile Map<String, Class<? extends Ingredient<?>>> ingredientMap = Maps.newHashMap();
    
    static {
        classToID.put(ItemIngredient.class, "i:item");
        classToID.put(ItemProviderIngredient.class, "i:itemprovider");
        classToID.put(ItemStackIngredient.class, "i:itemstack");
        classToID.put(ItemStackProviderIngredient.class, "i:itemstackprovider");
        classToID.put(ItemTagIngredient.class, "i:itemtag");
        
        classToID.put(FluidIngredient.class, "i:fluid");
        classToID.put(FluidProviderIngredient.class, "i:fluidprovider");
        classToID.put(FluidStackIngredient.class, "i:fluidstack");
        classToID.put(FluidStackProviderIngredient.class, "i:fluidstackprovider");
        classToID.put(FluidTagIngredient.class, "i:fluidtag");
        
        classToID.put(BlockIngredient.class, "i:block");
        classToID.put(BlockProviderIngredient.class, "i:blockprovider");
        classToID.put(BlockTagIngredient.class, "i:blocktag");
        
        ingredientMap.put("i:item", ItemIngredient.class);
        ingredientMap.put("i:itemprovider", ItemProviderIngredient.class);
        ingredientMap.put("i:itemstack", ItemStackIngredient.class);
        ingredientMap.put("i:itemstackprovider", ItemStackProviderIngredient.class);
        ingredientMap.put("i:itemtag", ItemTagIngredient.class);
        
        ingredientMap.put("i:fluid", FluidIngredient.class);
        ingredientMap.put("i:fluidprovider", FluidProviderIngredient.class);
        ingredientMap.put("i:fluidstack", FluidStackIngredient.class);
        ingredientMap.put("i:fluidstackprovider", FluidStackProviderIngredient.class);
        ingredientMap.put("i:fluidtag", FluidTagIngredient.class);
        
        ingredientMap.put("i:block", BlockIngredient.class);
        ingredientMap.put("i:blockprovider", BlockProviderIngredient.class);
        ingredientMap.put("i:blocktag", BlockTagIngredient.class);
    }
    
    /**
     * An unregistered class gets the literal string "null", which has no entry in ingredientMap,
     * so decoding it makes createFromPacket return null.
     */
    public static String getFromClass(Class<? extends Ingredient<?>> clazz) {
        if(!classToID.containsKey(clazz)) return "null";
        return classToID.get(clazz);
    }
    
    /**
     * Takes the id string from the buffer first, then hands the remaining bytes to the matching
     * class.
     */
    public static Ingredient createFromPacket(FriendlyByteBuf buffer) {
        return createFromPacket(buffer.m_130277_(), buffer);
    }
    
    /**
     * Uses reflection to call the class's public constructor taking FriendlyByteBuf, so each
     * registered class needs one. An unknown id returns null, and any failure during lookup or
     * construction, including an exception thrown while reading, is printed and also returns null.
     */
    private static Ingredient createFromPacket(String id, FriendlyByteBuf buffer) {
        try {
            Class<? extends Ingredient> cl = ingredientMap.containsKey(id) ? ingredientMap.get(id) : null;
    
            if(cl == null) {
                return null;
            }
    
            return cl.getConstructor(FriendlyByteBuf.class).newInstance(buffer);
        }
        catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * readPacketData runs here, before the subclass's field initializers, so fields filled by
     * decoding must have no initializer or it would overwrite them.
     */
    public Ingredient(FriendlyByteBuf buffer) {
        readPacketData(buffer);
    }
    
    public Ingredient() { }
    
    /**
     * Each shown subclass returns false for a null value.
     */
    public abstract boolean test(@NotNull ConditionContainerProvider provider, TEST_TYPE test);
    
    /**
     * The shown subclasses return a single value, or for tags a list chosen by the selector.
     */
    public abstract List<TEST_TYPE> request(@NotNull ConditionContainerProvider provider);
    
    public abstract int requestAmount(@NotNull ConditionContainerProvider provider);
    
    /**
     * For example, true for a non-null block or a tag with at least one entry.
     */
    public abstract boolean isValid();
}
