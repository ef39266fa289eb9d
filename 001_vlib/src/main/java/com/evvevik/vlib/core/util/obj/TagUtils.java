/*
 * Reads the contents of item, block and fluid tags from the built-in registries and copies them,
 * whole or filtered by registry-name namespace, into lists the caller owns. All reads of tag
 * contents go through the private values helper, which turns an unbound tag into an empty list, so
 * the tag-based methods add nothing rather than fail. The add methods come in families: every
 * entry, the first entry, entries whose namespace is in a whitelist, entries whose namespace is
 * outside a blacklist, and a preferred variant that tries namespaces in order before falling back
 * to the first entry. Item and fluid versions wrap each entry in a new stack of the given count
 * and mostly report whether anything was appended, while block versions add Block objects
 * directly. The tag lookups return null for an unknown id, so callers must check the key before
 * passing it on.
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

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Only static methods and no fields, so calls share no state and may be made in any order.
 */
public class TagUtils
{
	@NotNull
	public static List<Item> getItems(@Nullable TagKey<Item> tag)
	{
		// A null tag yields a new empty list rather than null, so callers can iterate or append
		// without a check; the block and fluid getters below follow the same rule.
		return (tag==null) ? Lists.newArrayList() : values(BuiltInRegistries.ITEM, tag);
	}

	@NotNull
	public static List<Block> getBlocks(@Nullable TagKey<Block> tag)
	{
		return (tag==null) ? Lists.newArrayList() : values(BuiltInRegistries.BLOCK, tag);
	}


	@NotNull
	public static List<Fluid> getFluids(@Nullable TagKey<Fluid> tag)
	{
		return (tag==null) ? Lists.newArrayList() : values(BuiltInRegistries.FLUID, tag);
	}
	
	/**
	 * Looks up the tag's holder set and unwraps each Holder to its value in the set's iteration
	 * order; when the registry has no such tag, a new empty list is returned. Each call collects a
	 * new list, so callers can add to the result without touching the registry.
	 */
	private static <T> List<T> values(Registry<T> registry, TagKey<T> tag)
	{
		return registry.getTag(tag)
				.map(set -> set.stream().map(Holder :: value).collect(Collectors.toList()))
				.orElseGet(Lists :: newArrayList);
	}
	
	// Returns the tag only if the registry knows it
	@Nullable
	private static <T> TagKey<T> known(Registry<T> registry, TagKey<T> tag)
	{
		// getTag is present only when the registry has the tag bound, so a key built from any
		// well-formed id still comes back null here if no such tag exists.
		return registry.getTag(tag).isPresent() ? tag : null;
	}

	
	//Block
	public static TagKey<Block> getBlockTag(ResourceLocation id) 
	{
		// A null id short-circuits to null before TagKey.create is reached; otherwise the key is
		// built and kept only if known finds it in the registry.
		return (id!=null) ? known(BuiltInRegistries.BLOCK, TagKey.create(Registries.BLOCK, id)) : null;
	}
	public static TagKey<Block> getBlockTag(String id) 
	{
		// Only null is screened here; a malformed string makes ResourceLocation.parse throw, and
		// an id with no colon is read in the minecraft namespace, so "logs" becomes
		// minecraft:logs.
		return (id!=null) ? known(BuiltInRegistries.BLOCK, TagKey.create(Registries.BLOCK, ResourceLocation.parse(id))) : null;
	}
	
	@NotNull
	public static List<Block> getBlocksWithNamespace(@NotNull TagKey<Block> tag, @NotNull String namespace) 
	{
		// Keeps blocks whose namespace equals the argument exactly, using case-sensitive
		// String.equals, and preserves tag order.
		Stream<Block> itemStream = TagUtils.values(BuiltInRegistries.BLOCK, tag).stream()
				.filter(itm -> RegistryNames.of(itm).getNamespace().equals(namespace));
		return itemStream.collect(Collectors.toList());
	}
	@NotNull
	public static List<Block> getBlocksWithNamespace(@NotNull TagKey<Block> tag, @NotNull String... namespace) 
	{
		// A block passes if its namespace matches any entry, so an empty array gives an empty
		// list. A call with one plain String binds to the single-String overload above, because
		// Java prefers the non-varargs form.
		Stream<Block> itemStream = TagUtils.values(BuiltInRegistries.BLOCK, tag).stream().filter(itm->{
			String ins = RegistryNames.of(itm).getNamespace();
			for(String ns : namespace) {
				if(ins.equals(ns)) return true;
			}
			return false;
		});
		return itemStream.collect(Collectors.toList());
	}

	public static void addBlockAllNamespaces(List<Block> list, TagKey<Block> tag, String... namespace)
	{
		// Appends every match in tag order; blocks already in the list are not checked, so
		// repeated calls add duplicates.
		List<Block> blocks = getBlocksWithNamespace(tag,namespace);
		for (Block block : blocks)
		{
			list.add(block);
		}
	}
	public static void addBlockAll(List<Block> list, TagKey<Block> tag)
	{
		for (Block block : values(BuiltInRegistries.BLOCK, tag))
		{
			list.add(block);
		}
	}
	
	/**
	 * The loop body returns on its first pass, so this adds only the first match and works as a
	 * non-empty check.
	 */
	public static boolean addBlockFirstNamespace(List<Block> list, TagKey<Block> tag, String... namespace)
	{
		List<Block> blocks = getBlocksWithNamespace(tag,namespace);
		for (Block block : blocks)
		{
			list.add(block);
			return true;
		}
		return false;
	}
	
	/**
	 * @param blacklist Used to blacklist namespaces
	 */
	public static void addAllBlockWithBlacklist(List<Block> list, TagKey<Block> tag, String... blacklist)
	{
		// Each block in the tag is kept unless its namespace equals some blacklist entry, so an
		// empty blacklist adds the whole tag.
		for(Block block : values(BuiltInRegistries.BLOCK, tag)) 
		{
			String namespace = RegistryNames.of(block).getNamespace();
			boolean isBlacklisted = false;
			
			for(String b : blacklist) {
				if(namespace.equals(b)) {
					isBlacklisted = true;
					break;
				}
			}
			
			if(!isBlacklisted) list.add(block);
		}
	}
	
	/**
	 * Despite the parameter name, entries are tried in order as preferred namespaces. Example:
	 * with ("a","b") and a tag holding b:x then a:y, a:y is added, because "a" is checked first.
	 * If no entry matches, or the array is empty, the tag's first block is added; an empty tag
	 * adds nothing.
	 */
	public static void addBlockPreferred(List<Block> list, TagKey<Block> tag, String... blacklist)
	{
		boolean hadPreferred = false;
		
		for(String m : blacklist) {
			// A fresh list for each namespace, so temp.get(0) is the first block of that namespace
			// alone.
			List<Block> temp = Lists.newArrayList();
			addBlockAllNamespaces(temp, tag, m);
			if(temp.size()>0) {
				list.add(temp.get(0));
				hadPreferred=true;
				break;
			}
		}
		
		if(!hadPreferred) {
			addFirstBlock(list, tag);
		}
	}
	
	/**
	 * Adds at most one block: the first in tag order whose namespace is not blacklisted. Nothing
	 * is added when the tag is empty or every entry is blacklisted.
	 */
	public static void addBlockFirstWithBlacklist(List<Block> list, TagKey<Block> tag, String... blacklist) 
	{
		for(Block block : values(BuiltInRegistries.BLOCK, tag)) 
		{
			String namespace = RegistryNames.of(block).getNamespace();
			boolean isBlacklisted = false;
			
			for(String b : blacklist) {
				if(namespace.equals(b)) {
					isBlacklisted = true;
					break;
				}
			}
			
			if(!isBlacklisted) {
				list.add(block);
				break;
			}
		}
	}
	
	/**
	 * The break ends the loop after one pass, so only the tag's first block is added, or nothing
	 * if the tag is empty.
	 */
	public static void addFirstBlock(List<Block> list, TagKey<Block> tag) {
		for(Block block : values(BuiltInRegistries.BLOCK, tag)) {
			list.add(block);
			break;
		}
	}
	
	public static Optional<ResourceLocation> getBlockTagID(TagKey<Block> tag)
	{
		// Null-safe: a null tag gives Optional.empty instead of throwing; the fluid and item
		// variants below behave the same.
		return Optional.ofNullable(tag).map(TagKey :: location);
	}

	public static Optional<ResourceLocation> getFluidTagID(TagKey<Fluid> tag) {
		return Optional.ofNullable(tag).map(TagKey:: location);
	}

	public static Optional<ResourceLocation> getItemTagID(TagKey<Item> blockITag)
	{
		return Optional.ofNullable(blockITag).map(TagKey :: location);
	}

	//Item
	@Nullable
	public static TagKey<Item> getItemTag(ResourceLocation id)
	{
		return (id!=null) ? known(BuiltInRegistries.ITEM, TagKey.create(Registries.ITEM, id)) : null;
	}
	@Nullable
	public static TagKey<Item> getItemTag(String id)
	{
		return (id!=null) ? known(BuiltInRegistries.ITEM, TagKey.create(Registries.ITEM, ResourceLocation.parse(id))) : null;
	}
	
	@NotNull
	public static List<Item> getItemsWithNamespace(@NotNull TagKey<Item> tag, @NotNull String namespace) 
	{
		Stream<Item> itemStream = TagUtils.values(BuiltInRegistries.ITEM, tag).stream()
				.filter(itm -> RegistryNames.of(itm).getNamespace().equals(namespace));
		return itemStream.collect(Collectors.toList());
	}
	
	@NotNull
	public static List<Item> getItemsWithNamespace(@NotNull TagKey<Item> tag, @NotNull String... namespaces) 
	{
		Stream<Item> itemStream = TagUtils.values(BuiltInRegistries.ITEM, tag).stream().filter(itm->{
			String ins = RegistryNames.of(itm).getNamespace();
			for(String s : namespaces) {
				if(ins.equals(s)) return true;
			}
			return false;
		});
		return itemStream.collect(Collectors.toList());
	}

	public static boolean addItemAllWhitelisted(@NotNull List<ItemStack> list, @NotNull TagKey<Item> tag,  int count, @NotNull String... whitelist)
	{
		// Each match becomes a new ItemStack of count. The return value tells whether the filter
		// found anything, which is also whether the list grew.
		List<Item> items = getItemsWithNamespace(tag,whitelist);
		for (Item item : items)
		{
			list.add(new ItemStack(item,count));
		}
		return !items.isEmpty();
	}
	
	public static boolean addItemAllWithBlacklist(@NotNull List<ItemStack> list, @NotNull TagKey<Item> tag, int count, @NotNull String... blacklist)
	{
		// added turns true on the first kept item, so the result is false for an empty tag or one
		// that is fully blacklisted.
		boolean added = false;
		for(Item item : values(BuiltInRegistries.ITEM, tag)) 
		{
			String namespace = RegistryNames.of(item).getNamespace();
			boolean isBlacklisted = false;
			
			for(String b : blacklist) {
				if(namespace.equals(b)) {
					isBlacklisted = true;
					break;
				}
			}
			
			if(!isBlacklisted) {
				list.add(new ItemStack(item,count));
				added=true;
			}
		}
		return added;
	}
	
	/**
	 * Follows the same order as addBlockPreferred. It returns true when a preferred namespace
	 * matched and otherwise the result of addItemFirst, so it returns false only when the tag has
	 * no items.
	 */
	public static boolean addItemFirstPreferred(List<ItemStack> list, TagKey<Item> tag, int count, String... blacklist)
	{
		boolean hadPreferred = false;
		
		for(String m : blacklist) {
			List<ItemStack> temp = Lists.newArrayList();
			// Builds a stack for every item of namespace m, but only the first is copied into
			// list.
			addItemAllWhitelisted(temp, tag, count, m);
			if(temp.size()>0) {
				list.add(temp.get(0));
				hadPreferred=true;
				break;
			}
		}
		
		if(!hadPreferred) {
			return addItemFirst(list, tag, count);
		}
		
		return true;
	}
	
	public static boolean addItemFirstWithBlacklist(List<ItemStack> list, TagKey<Item> tag, int count, String... blacklist)
	{
		// Returns right after the first item that is not blacklisted, so at most one stack is
		// added.
		for(Item item : values(BuiltInRegistries.ITEM, tag)) 
		{
			String namespace = RegistryNames.of(item).getNamespace();
			boolean isBlacklisted = false;
			
			for(String b : blacklist) {
				if(namespace.equals(b)) {
					isBlacklisted = true;
					break;
				}
			}
			
			if(!isBlacklisted) {
				list.add(new ItemStack(item,count));
				return true;
			}
		}
		return false;
	}

	public static boolean addItemAll(List<ItemStack> list, TagKey<Item> tag, int count)
	{
		// The result is false only when the tag is empty or unbound.
		boolean added = false;
		for (Item item : values(BuiltInRegistries.ITEM, tag))
		{
			list.add(new ItemStack(item,count));
			added = true;
		}
		return added;
	}

	public static boolean addItemFirstWhitelisted(List<ItemStack> list, TagKey<Item> tag, int count, String... whitelisted)
	{
		// Adds a stack for the first item that is in any whitelisted namespace, then returns.
		List<Item> items = getItemsWithNamespace(tag, whitelisted);
		for (Item item : items)
		{
			list.add(new ItemStack(item, count));
			return true;
		}
		return false;
	}

	public static boolean addItemFirst(List<ItemStack> list, TagKey<Item> tag, int count)
	{
		// Adds a stack for the tag's first item, or returns false when the tag has no items.
		for (Item item : values(BuiltInRegistries.ITEM, tag))
		{
			list.add(new ItemStack(item, count));
			return true;
		}
		return false;
	}
	
	
	
	
	//Fluid
	public static TagKey<Fluid> getFluidTag(ResourceLocation id) 
	{
		return (id!=null) ? known(BuiltInRegistries.FLUID, TagKey.create(Registries.FLUID, id)) : null;
	}
	public static TagKey<Fluid> getFluidTag(String id)
	{
		return (id!=null) ? known(BuiltInRegistries.FLUID, TagKey.create(Registries.FLUID, ResourceLocation.parse(id))) : null;
	}

	@NotNull
	public static List<Fluid> getFluidsWithNamespace(@NotNull TagKey<Fluid> tag, @NotNull String namespace) {
		Stream<Fluid> stream = TagUtils.values(BuiltInRegistries.FLUID, tag).stream()
				.filter(itm -> RegistryNames.of(itm).getNamespace().equals(namespace));
		return stream.collect(Collectors.toList());
	}
	
	@NotNull
	public static List<Fluid> getFluidsWithNamespace(@NotNull TagKey<Fluid> tag, @NotNull String... namespaces) 
	{
		Stream<Fluid> stream = TagUtils.values(BuiltInRegistries.FLUID, tag).stream().filter(fluid->{
			String ins = RegistryNames.of(fluid).getNamespace();
			for(String s : namespaces) {
				if(ins.equals(s)) return true;
			}
			return false;
		});
		return stream.collect(Collectors.toList());
	}
	
	public static boolean addFluidAllWhitelisted(List<FluidStack> list, TagKey<Fluid> tag, int amt, @NotNull String... namespace)
	{
		// amt becomes the amount of each new FluidStack, one stack per fluid in a whitelisted
		// namespace.
		List<Fluid> fluids = getFluidsWithNamespace(tag, namespace);
		for (Fluid fluid : fluids)
		{
			list.add(new FluidStack(fluid,amt));
		}
		return !fluids.isEmpty();
	}

	public static boolean addFluidAll(List<FluidStack> list, TagKey<Fluid> tag, int amt)
	{
		boolean added = false;
		for (Fluid fluid : values(BuiltInRegistries.FLUID, tag))
		{
			list.add(new FluidStack(fluid, amt));
			added = true;
		}
		return added;
	}
	
	/**
	 * Takes a plain String[] rather than varargs, so callers must build the array themselves.
	 * Fallback and return value match addItemFirstPreferred.
	 */
	public static boolean addFluidFirstPreferred(List<FluidStack> list, TagKey<Fluid> tag, int amnt, String[] blacklist)
	{
		boolean hadPreferred = false;
		
		for(String m : blacklist) 
		{
			List<FluidStack> temp = Lists.newArrayList();
			addFluidAllWhitelisted(temp, tag, amnt, m);
			if(temp.size()>0) 
			{
				list.add(temp.get(0));
				hadPreferred=true;
				break;
			}
		}
		
		if(!hadPreferred) {
			return addFluidFirst(list, tag, amnt);
		}
		return true;
	}

	public static boolean addFluidFirstWithBlacklist(List<FluidStack> list, TagKey<Fluid> tag, int count, String[] blacklist)
	{
		// count is passed as the FluidStack amount; only the first fluid that is not blacklisted
		// is added.
		for(Fluid fluid : values(BuiltInRegistries.FLUID, tag)) 
		{
			String namespace = RegistryNames.of(fluid).getNamespace();
			boolean isBlacklisted = false;
			
			for(String b : blacklist) {
				if(namespace.equals(b)) {
					isBlacklisted = true;
					break;
				}
			}
			
			if(!isBlacklisted) {
				list.add(new FluidStack(fluid, count));
				return true;
			}
		}
		return false;
	}
	
	public static boolean addFluidAllWithBlacklist(List<FluidStack> list, TagKey<Fluid> tag, int count, String[] blacklist)
	{
		boolean added= false;
		// The same blacklist test as addFluidFirstWithBlacklist, but every surviving fluid is
		// added.
		for(Fluid fluid : values(BuiltInRegistries.FLUID, tag)) 
		{
			String namespace = RegistryNames.of(fluid).getNamespace();
			boolean isBlacklisted = false;
			
			for(String b : blacklist) {
				if(namespace.equals(b)) {
					isBlacklisted = true;
					break;
				}
			}
			
			if(!isBlacklisted) {
				list.add(new FluidStack(fluid, count));
				added = true;
			}
		}
		return added;
	}

	
	public static boolean addFluidFirstWhitelisted(List<FluidStack> list, TagKey<Fluid> tag, int amt, String... whitelist)
	{
		// Stops after the first fluid in a whitelisted namespace.
		List<Fluid> fluids = getFluidsWithNamespace(tag, whitelist);
		for (Fluid fluid : fluids)
		{
			list.add(new FluidStack(fluid, amt));
			return true;
		}
		return false;
	}

	public static boolean addFluidFirst(List<FluidStack> list, TagKey<Fluid> tag, int amt)
	{
		// Adds only the tag's first fluid; the result is false when the tag has none.
		for (Fluid fluid : values(BuiltInRegistries.FLUID, tag))
		{
			list.add(new FluidStack(fluid, amt));
			return true;
		}
		return false;
	}

	
}
