/*
 * Ingredient that matches fluids from a tag named by a ResourceLocation, with a fixed amount on
 * each candidate. request resolves the tag and lets the selector, together with the inherited
 * properties array, choose which tag entries become candidate stacks. test then accepts a stack
 * whose fluid and components equal any candidate's. An unresolved tag yields no candidates, an
 * entry count of zero and an invalid ingredient.
 */
package com.evvevik.vlib.registry.ingredient.fluid;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.obj.TagUtils;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient;
import com.evvevik.vlib.registry.ingredient.TagIngredient;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public class FluidTagIngredient extends TagIngredient<FluidStack>
{
	private ResourceLocation tag;
	private int amount;

	public FluidTagIngredient(@NotNull ResourceLocation tag, int amount, Ingredient.TagIngredientType selector)
	{
		super(selector);
		this.tag = tag;
		this.amount = amount;
	}

	public FluidTagIngredient(@NotNull ResourceLocation tag, int amount, Ingredient.TagIngredientType selector, String[] values)
	{
		super(selector, values);
		this.tag = tag;
		this.amount = amount;
	}

	public FluidTagIngredient(FriendlyByteBuf packet)
	{
		super(packet);
	}

	@Override
	public int getTotalTagEntries()
	{
		TagKey<Fluid> tag = getTag();
		// Returns 0 instead of failing when the tag cannot be resolved.
		return tag != null ? TagUtils.getFluids(tag).size() : 0;
	}

	private TagKey<Fluid> getTag()
	{
		return TagUtils.getFluidTag(tag);
	}

	@Override
	public boolean test(@NotNull ConditionContainerProvider provider, FluidStack test)
	{
		List<FluidStack> options = request(provider);
		// Only fluid and components are compared, so the test stack's amount does not change the
		// result. An empty candidate list, as from an unresolved tag, gives false.
		for (FluidStack fs : options)
			if (FluidStack.isSameFluidSameComponents(fs, test))
				return true;
		return false;
	}

	@Override
	public List<FluidStack> request(@NotNull ConditionContainerProvider provider)
	{
		// The amount is fetched first so that every stack the TagUtils helpers add carries it.
		int amount = requestAmount(provider);
		TagKey<Fluid> tag = getTag();
		if (tag == null)
			return Collections.emptyList();

		List<FluidStack> list = Lists.newArrayList();

		switch (selector)
		{
			case ALL_WHITELISTED:
				// The whitelisted selectors fall back to their plain forms when no properties are
				// given, so FIRST_WHITELISTED with an empty array acts like FIRST.
				if (properties.length > 0)
					TagUtils.addFluidAllWhitelisted(list, tag, amount, properties);
				else
					TagUtils.addFluidAll(list, tag, amount);
				break;
			case ALL:
				TagUtils.addFluidAll(list, tag, amount);
				break;
			case FIRST_WHITELISTED:
				if (properties.length > 0)
					TagUtils.addFluidFirstWhitelisted(list, tag, amount, properties);
				else
					TagUtils.addFluidFirst(list, tag, amount);
				break;
			case FIRST:
				TagUtils.addFluidFirst(list, tag, amount);
				break;
			case FIRST_PREFERRED:
				TagUtils.addFluidFirstPreferred(list, tag, amount, properties);
				break;
			case FIRST_WITH_BLACKLIST:
				TagUtils.addFluidFirstWithBlacklist(list, tag, amount, properties);
				break;
			case ALL_WITH_BLACKLIST:
				TagUtils.addFluidAllWithBlacklist(list, tag, amount, properties);
				break;
			// Any other selector leaves the list empty, so test returns false for every stack.
			default:
				break;
		}

		return list;
	}

	@Override
	public int requestAmount(@NotNull ConditionContainerProvider provider)
	{
		return amount;
	}

	@Override
	public void writeOtherPacketData(FriendlyByteBuf buffer)
	{
		buffer.writeUtf(getFromClass(getClass()));
		// The tag and then the amount follow the type identifier, in the same order
		// readOtherPacketData reads them.
		buffer.writeResourceLocation(tag);
		buffer.writeInt(amount);
	}

	@Override
	public void readOtherPacketData(FriendlyByteBuf buffer)
	{
		tag = VLID.from(buffer.readResourceLocation());
		amount = buffer.readInt();
	}

	@Override
	public boolean isValid()
	{
		TagKey<Fluid> tag = getTag();
		// A tag that resolves but holds no fluids is also invalid.
		return tag != null && TagUtils.getFluids(tag).size() > 0;
	}

	@Override
	public String toString()
	{
		return "{tag:" + tag.toString() + ",amount:" + amount + "}";
	}
}
