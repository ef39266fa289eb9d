/*
 * Looks up tag keys in the Forge item, block and fluid registries and copies tag members into
 * lists the caller supplies. Blocks are copied as they are; items and fluids are wrapped in
 * ItemStack or FluidStack with a given count or amount. Every member listing goes through
 * values(), which collects registry.tags().getTag(tag) into a new list, so "first" in the add
 * methods means first in that stream's order. Name lookups build a TagKey from a ResourceLocation
 * and pass it through known(). Filtering compares each member's RegistryNames.of(...).m_135827_()
 * string against the given strings. It either keeps matches, drops matches, or tries the strings
 * one by one as a preference order.
 */
package com.evvevik.vlib.core.util.obj;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

@SuppressWarnings({"SizeReplaceableByIsEmpty", "unused", "UnusedReturnValue"})
public class TagUtils {
    
    @NotNull
    public static List<Item> getItems(@Nullable TagKey<Item> tag) {
        // A null tag yields a new empty ArrayList instead of null, so callers can iterate or add
        // to the result; getBlocks and getFluids follow the same rule.
        return tag == null ? Lists.newArrayList() : TagUtils.values(ForgeRegistries.ITEMS, tag);
    }
    
    @NotNull
    public static List<Block> getBlocks(@Nullable TagKey<Block> tag) {
        return tag == null ? Lists.newArrayList() : TagUtils.values(ForgeRegistries.BLOCKS, tag);
    }
    
    @NotNull
    public static List<Fluid> getFluids(@Nullable TagKey<Fluid> tag) {
        return tag == null ? Lists.newArrayList() : TagUtils.values(ForgeRegistries.FLUIDS, tag);
    }
    
    private static <T> List<T> values(IForgeRegistry<T> registry, TagKey<T> tag) {
        // Builds a fresh list on every call and caches nothing, so each helper below re-reads the
        // registry's current tag contents.
        return registry.tags().getTag(tag).stream().collect(Collectors.toList());
    }
    
    @Nullable
    private static <T> TagKey<T> known(IForgeRegistry<T> registry, TagKey<T> tag) {
        // Tags that the registry does not report as known come back as null. Each getXxxTag lookup
        // therefore returns null both for a null location and for an unknown tag name.
        return registry.tags().isKnownTagName(tag) ? tag : null;
    }
    
    public static TagKey<Block> getBlockTag(ResourceLocation loc){
        return loc != null ? known(ForgeRegistries.BLOCKS, TagKey.m_203882_(Registries.f_256747_, loc)) : null;
    }
    
    public static TagKey<Block> getBlockTag(String loc) {
        // The String overload converts loc with new ResourceLocation before the same known() check
        // the ResourceLocation overload uses.
        return loc != null ? known(ForgeRegistries.BLOCKS, TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(loc))) : null;
    }
    
    @NotNull
    public static List<Block> getBlocksWithNamespace(@NotNull TagKey<Block> tag, @NotNull String namespace){
        // Java picks this fixed-arity overload over the varargs one whenever exactly one String is
        // passed, because fixed-arity candidates are tried before varargs ones.
        Stream<Block> itemStream = values(ForgeRegistries.BLOCKS, tag).stream().filter(itm -> RegistryNames.of(itm).m_135827_().equals(namespace));
        return itemStream.collect(Collectors.toList());
    }
    
    @NotNull
    public static List<Block> getBlocksWithNamespace(@NotNull TagKey<Block> tag, @NotNull String... namespace){
        // A block is kept if its namespace equals any of the given strings; an empty array rejects
        // every block and gives an empty list.
        Stream<Block> itemStream = values(ForgeRegistries.BLOCKS, tag).stream().filter(itm -> {
            String itemNamespace = RegistryNames.of(itm).m_135827_();
            for(String ns : namespace) {
                if(itemNamespace.equals(ns)) {
                    return true;
                }
            }
            return false;
        });
        return itemStream.collect(Collectors.toList());
    }
    
    public static void addBlockAllNamespaces(List<Block> list, TagKey<Block> tag, String... namespace) {
        // Passes the array through unchanged, so this reaches the varargs getBlocksWithNamespace
        // even when only one namespace was given.
        List<Block> blocks = getBlocksWithNamespace(tag, namespace);
        for (Block block : blocks) {
            list.add(block);
        }
    }
    
    public static void addBlockAll(List<Block> list, TagKey<Block> tag) {
        for (Block block : TagUtils.values(ForgeRegistries.BLOCKS, tag)) {
            list.add(block);
        }
    }
    
    public static boolean addBlockFirstNamespace(List<Block> list, TagKey<Block> tag, String... namespace){
        List<Block> blocks = getBlocksWithNamespace(tag, namespace);
        // Returns inside the loop, so at most the first matching block is added; true means
        // exactly one block was added.
        for(Block block : blocks){
            list.add(block);
            return true;
        }
        return false;
    }
    
    // Each block whose namespace appears in blacklist is dropped and all others are added in tag
    // order; an empty blacklist adds the whole tag.
    public static void addAllBlockWithBlacklist(List<Block> list, TagKey<Block> tag, String... blacklist){
        for(Block block : TagUtils.values(ForgeRegistries.BLOCKS, tag)){
            String namespace = RegistryNames.of(block).m_135827_();
            boolean isBlacklisted = false;
            for(String excluded : blacklist){
                if(namespace.equals(excluded)){
                    isBlacklisted = true;
                    break;
                }
            }
            if(!isBlacklisted){
                list.add(block);
            }
        }
    }
    
    public static void addBlockPreferred(List<Block> list, TagKey<Block> tag, String... blacklist) {
        boolean hadPreferred = false;
        // Each entry of blacklist is tried in order as a namespace to take from, and only the
        // first block of the first namespace with a match is added. With {"a","b"} and a tag
        // holding blocks from "b" and "c" only, the first "b" block is added.
        for(String ns : blacklist){
            List<Block> temp = Lists.newArrayList();
            addBlockAllNamespaces(temp, tag, ns);
            if(temp.size() > 0){
                list.add(temp.get(0));
                hadPreferred = true;
                break;
            }
        }
        // If no listed namespace matched, this falls back to the tag's first block, or adds
        // nothing if the tag is empty; the void return does not tell the caller which case
        // happened.
        if(!hadPreferred){
            addFirstBlock(list, tag);
        }
    }
    
    public static void addBlockFirstWithBlacklist(List<Block> list, TagKey<Block> tag, String... blacklist){
        // Adds the first block whose namespace is not excluded and stops; if every block is
        // excluded, nothing is added.
        for(Block block : TagUtils.values(ForgeRegistries.BLOCKS, tag)){
            String namespace = RegistryNames.of(block).m_135827_();
            boolean isBlacklisted = false;
            for(String excluded : blacklist){
                if(namespace.equals(excluded)){
                    isBlacklisted = true;
                    break;
                }
            }
            if(!isBlacklisted){
                list.add(block);
                return;
            }
        }
    }
    
    public static void addFirstBlock(List<Block> list, TagKey<Block> tag){
        for(Block block : TagUtils.values(ForgeRegistries.BLOCKS, tag)){
            list.add(block);
            return;
        }
    }
    
    public static Optional<ResourceLocation> getBlockTagID(TagKey<Block> blockTag) {
        // A null tag gives Optional.empty(); otherwise the result holds the key's f_203868_
        // ResourceLocation. The fluid and item variants below work the same way.
        return Optional.ofNullable(blockTag).map(TagKey::f_203868_);
    }
    
    public static Optional<ResourceLocation> getFluidTagID(TagKey<Fluid> fluidTag) {
        return Optional.ofNullable(fluidTag).map(TagKey::f_203868_);
    }
    
    public static Optional<ResourceLocation> getItemTagID(TagKey<Item> blockITag) {
        return Optional.ofNullable(blockITag).map(TagKey::f_203868_);
    }
    
    @Nullable
    public static TagKey<Item> getItemTag(ResourceLocation loc){
        return loc != null ? known(ForgeRegistries.ITEMS, TagKey.m_203882_(Registries.f_256913_, loc)) : null;
    }
    
    @Nullable
    public static TagKey<Item> getItemTag(String loc) {
        return loc != null ? known(ForgeRegistries.ITEMS, TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(loc))) : null;
    }
    
    @NotNull
    public static List<Item> getItemsWithNamespace(@NotNull TagKey<Item> tag, @NotNull String namespace){
        Stream<Item> itemStream = values(ForgeRegistries.ITEMS, tag).stream().filter(itm -> RegistryNames.of(itm).m_135827_().equals(namespace));
        return itemStream.collect(Collectors.toList());
    }
    
    @NotNull
    public static List<Item> getItemsWithNamespace(@NotNull TagKey<Item> tag, @NotNull String... namespaces){
        Stream<Item> itemStream = values(ForgeRegistries.ITEMS, tag).stream().filter(itm -> {
            String itemNamespace = RegistryNames.of(itm).m_135827_();
            for(String s : namespaces) {
                if(itemNamespace.equals(s)) {
                    return true;
                }
            }
            return false;
        });
        return itemStream.collect(Collectors.toList());
    }
    
    public static boolean addItemAllWhitelisted(@NotNull List<ItemStack> list, @NotNull TagKey<Item> tag, int count, @NotNull String... whitelist){
        // Every matching item becomes a new ItemStack with count, and the return is true exactly
        // when at least one stack was added.
        List<Item> items = getItemsWithNamespace(tag, whitelist);
        for(Item item : items){
            list.add(new ItemStack(item, count));
        }
        return !items.isEmpty();
    }
    
    public static boolean addItemAllWithBlacklist(@NotNull List<ItemStack> list, @NotNull TagKey<Item> tag, int count, @NotNull String... blacklist){
        boolean added = false;
        // Uses the same exclusion loop as addAllBlockWithBlacklist, and added records whether any
        // stack got through.
        for(Item item : TagUtils.values(ForgeRegistries.ITEMS, tag)){
            String namespace = RegistryNames.of(item).m_135827_();
            boolean isBlacklisted = false;
            for(String excluded : blacklist){
                if(namespace.equals(excluded)){
                    isBlacklisted = true;
                    break;
                }
            }
            if(!isBlacklisted){
                list.add(new ItemStack(item, count));
                added = true;
            }
        }
        return added;
    }
   
    public static boolean addItemFirstPreferred(List<ItemStack> list, TagKey<Item> tag, int count, String... blacklist) {
        boolean hadPreferred = false;
        // As in addBlockPreferred, the entries of blacklist are tried in order as preferred
        // namespaces, and only the first matching item is kept.
        for(String ns : blacklist){
            List<ItemStack> temp = Lists.newArrayList();
            addItemAllWhitelisted(temp, tag, count, ns);
            if(temp.size() > 0){
                list.add(temp.get(0));
                hadPreferred = true;
                break;
            }
        }
        // The || short-circuits, so addItemFirst runs only when no preferred namespace matched.
        // The result is false only when the tag holds no items at all.
        return hadPreferred || addItemFirst(list, tag, count);
    }
    
    public static boolean addItemFirstWithBlacklist(List<ItemStack> list, TagKey<Item> tag, int count, String... blacklist){
        // Adds a stack for the first item outside the excluded namespaces and returns true at
        // once; false means every item was excluded or the tag was empty.
        for(Item item : TagUtils.values(ForgeRegistries.ITEMS, tag)){
            String namespace = RegistryNames.of(item).m_135827_();
            boolean isBlacklisted = false;
            for(String excluded : blacklist){
                if(namespace.equals(excluded)){
                    isBlacklisted = true;
                    break;
                }
            }
            if(!isBlacklisted){
                list.add(new ItemStack(item, count));
                return true;
            }
        }
        return false;
    }
    
    public static boolean addItemAll(List<ItemStack> list, TagKey<Item> tag, int count){
        boolean added = false;
        // Adds one stack per tag member with the same count for each; the result is false only for
        // an empty tag.
        for(Item item : TagUtils.values(ForgeRegistries.ITEMS, tag)){
            list.add(new ItemStack(item, count));
            added = true;
        }
        return added;
    }
    
    public static boolean addItemFirstWhitelisted(List<ItemStack> list, TagKey<Item> tag, int count, String... whitelisted){
        // Keeps only items from the whitelisted namespaces and adds the first one; an empty array
        // matches nothing and returns false.
        List<Item> items = getItemsWithNamespace(tag, whitelisted);
        for(Item item : items){
            list.add(new ItemStack(item, count));
            return true;
        }
        return false;
    }

    public static boolean addItemFirst(List<ItemStack> list, TagKey<Item> tag, int count) {
        // Adds a stack for the tag's first item only, in stream order.
        for (Item item : TagUtils.values(ForgeRegistries.ITEMS, tag)){
            list.add(new ItemStack(item, count));
            return true;
        }
        return false;
    }
    
    // Fluid
    
    public static TagKey<Fluid> getFluidTag(ResourceLocation loc){
        // Follows the same null rules as the block and item lookups: a null loc or an unknown tag
        // name returns null.
        return loc != null ? known(ForgeRegistries.FLUIDS, TagKey.m_203882_(Registries.f_256808_, loc)) : null;
    }
    
    public static TagKey<Fluid> getFluidTag(String loc) {
        return loc != null ? known(ForgeRegistries.FLUIDS, TagKey.m_203882_(Registries.f_256808_, new ResourceLocation(loc))) : null;
    }
    
    
    @NotNull
    public static List<Fluid> getFluidsWithNamespace(@NotNull TagKey<Fluid> tag, @NotNull String namespace){
        Stream<Fluid> stream = values(ForgeRegistries.FLUIDS, tag).stream().filter(itm -> RegistryNames.of(itm).m_135827_().equals(namespace));
        return stream.collect(Collectors.toList());
    }
    
    @NotNull
    public static List<Fluid> getFluidsWithNamespace(@NotNull TagKey<Fluid> tag, @NotNull String... namespaces){
        // A fluid is kept when its namespace equals any of the given strings, in the same way as
        // the block and item filters.
        Stream<Fluid> stream = values(ForgeRegistries.FLUIDS, tag).stream().filter(fluid -> {
            String fluidNamespace = RegistryNames.of(fluid).m_135827_();
            for(String s : namespaces) {
                if(fluidNamespace.equals(s)) {
                    return true;
                }
            }
            return false;
        });
        return stream.collect(Collectors.toList());
    }
    
    // amt goes unchanged into each FluidStack; true means at least one fluid matched a namespace.
    public static boolean addFluidAllWhitelisted(List<FluidStack> list, TagKey<Fluid> tag, int amt, @NotNull String... namespace) {
        List<Fluid> fluids = getFluidsWithNamespace(tag, namespace);
        for(Fluid fluid : fluids){
            list.add(new FluidStack(fluid, amt));
        }
        return !fluids.isEmpty();
    }
    
    public static boolean addFluidAll(List<FluidStack> list, TagKey<Fluid> tag, int amt) {
        boolean added = false;
        for(Fluid fluid : TagUtils.values(ForgeRegistries.FLUIDS, tag)){
            list.add(new FluidStack(fluid, amt));
            added = true;
        }
        return added;
    }
  
    // Takes String[] rather than varargs, so callers must build an array. Entries are tried in
    // order as preferred namespaces, and addFluidFirst runs only when none of them matched.
    public static boolean addFluidFirstPreferred(List<FluidStack> list, TagKey<Fluid> tag, int amnt, String[] blacklist) {
        boolean hadPreferred = false;
        for(String ns : blacklist){
            List<FluidStack> temp = Lists.newArrayList();
            addFluidAllWhitelisted(temp, tag, amnt, ns);
            if(temp.size() > 0){
                list.add(temp.get(0));
                hadPreferred = true;
                break;
            }
        }
        return hadPreferred || addFluidFirst(list, tag, amnt);
    }
    
    // Also takes a plain String[]. Adds the first fluid outside the excluded namespaces and
    // returns true, or returns false when none qualifies.
    public static boolean addFluidFirstWithBlacklist(List<FluidStack> list, TagKey<Fluid> tag, int count, String[] blacklist) {
        for(Fluid fluid : TagUtils.values(ForgeRegistries.FLUIDS, tag)){
            String namespace = RegistryNames.of(fluid).m_135827_();
            boolean isBlacklisted = false;
            for(String excluded : blacklist){
                if(namespace.equals(excluded)){
                    isBlacklisted = true;
                    break;
                }
            }
            if(!isBlacklisted){
                list.add(new FluidStack(fluid, count));
                return true;
            }
        }
        return false;
    }
    
    public static boolean addFluidAllWithBlacklist(List<FluidStack> list, TagKey<Fluid> tag, int count, String[] blacklist) {
        boolean added = false;
        // Adds every fluid not excluded by blacklist, and added reports whether any FluidStack was
        // added.
        for(Fluid fluid : TagUtils.values(ForgeRegistries.FLUIDS, tag)){
            String namespace = RegistryNames.of(fluid).m_135827_();
            boolean isBlacklisted = false;
            for(String excluded : blacklist){
                if(namespace.equals(excluded)){
                    isBlacklisted = true;
                    break;
                }
            }
            if(!isBlacklisted){
                list.add(new FluidStack(fluid, count));
                added = true;
            }
        }
        return added;
    }
    
    public static boolean addFluidFirstWhitelisted(List<FluidStack> list, TagKey<Fluid> tag, int amt, String... whitelist) {
        // Only the first fluid from the whitelisted namespaces is added; an empty whitelist
        // returns false without adding anything.
        List<Fluid> fluids = getFluidsWithNamespace(tag, whitelist);
        for(Fluid fluid : fluids){
            list.add(new FluidStack(fluid, amt));
            return true;
        }
        return false;
    }

    public static boolean addFluidFirst(List<FluidStack> list, TagKey<Fluid> tag, int amt) {
        // Returns on the first iteration, so at most one FluidStack is added, and false means the
        // tag is empty.
        for(Fluid fluid : TagUtils.values(ForgeRegistries.FLUIDS, tag)) {
            list.add(new FluidStack(fluid, amt));
            return true;
        }
        return false;
    }
}
