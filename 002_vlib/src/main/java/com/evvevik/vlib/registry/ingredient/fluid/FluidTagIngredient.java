/*
 * Ingredient that expands a fluid tag into candidate stacks of one fixed amount, filtered by the
 * selector and the property values. The tag id is resolved through TagUtils on each call. test,
 * isValid and getTotalTagEntries all work from that lookup, and an id that does not resolve yields
 * no candidates.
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
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

public class FluidTagIngredient extends TagIngredient<FluidStack> {

	private VLID tag;
	private int amount;

	public FluidTagIngredient(@NotNull VLID tag, int amount, TagIngredientType selector) {
		super(selector);
		this.tag = tag;
		this.amount = amount;
	}

	public FluidTagIngredient(@NotNull VLID tag, int amount, TagIngredientType selector, String[] values) {
		super(selector, values);
		this.tag = tag;
		this.amount = amount;
	}

	public FluidTagIngredient(FriendlyByteBuf packet) {
		super(packet);
	}

	@Override
	public int getTotalTagEntries() {
		TagKey<Fluid> tag = this.getTag();
		// An unresolved tag counts as zero entries rather than failing.
		return tag != null ? TagUtils.getFluids(tag).size() : 0;
	}

	private TagKey<Fluid> getTag() {
		return TagUtils.getFluidTag(tag);
	}

	@Override
	public boolean test(@NotNull ConditionContainerProvider provider, FluidStack test){
		// Matching uses isFluidEqual only, so the test stack's amount is not compared with the
		// requested amount.
		List<FluidStack> options = this.request(provider);
		for (FluidStack fs : options) {
			if (fs.isFluidEqual(test)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public List<FluidStack> request(@NotNull ConditionContainerProvider provider) {

		final int amount = this.requestAmount(provider);

		final TagKey<Fluid> tag = this.getTag();
		// An unresolved tag yields an empty list, so test then returns false.
		if (tag == null)
			return Collections.emptyList();

		List<FluidStack> list = Lists.newArrayList();

		// The whitelisted modes fall back to the unfiltered mode when no properties are given; the
		// preferred and blacklist modes always receive the properties; any other selector adds
		// nothing.
		switch (this.selector) {
			case ALL_WHITELISTED:
				if (this.properties.length > 0)
					TagUtils.addFluidAllWhitelisted(list, tag, amount, this.properties);
				else
					TagUtils.addFluidAll(list, tag, amount);
				break;
			case ALL:
				TagUtils.addFluidAll(list, tag, amount);
				break;
			case FIRST_WHITELISTED:
				if (this.properties.length > 0)
					TagUtils.addFluidFirstWhitelisted(list, tag, amount, this.properties);
				else
					TagUtils.addFluidFirst(list, tag, amount);
				break;
			case FIRST:
				TagUtils.addFluidFirst(list, tag, amount);
				break;
			case FIRST_PREFERRED:
				TagUtils.addFluidFirstPreferred(list, tag, amount, this.properties);
				break;
			case FIRST_WITH_BLACKLIST:
				TagUtils.addFluidFirstWithBlacklist(list, tag, amount, this.properties);
				break;
			case ALL_WITH_BLACKLIST:
				TagUtils.addFluidAllWithBlacklist(list, tag, amount, this.properties);
				break;
			default:
				break;
		}

		return list;
	}

	@Override
	public int requestAmount(@NotNull ConditionContainerProvider provider) {
		return this.amount;
	}

	@Override
	public void writeOtherPacketData(FriendlyByteBuf buffer) {
		// readOtherPacketData does not read this class identifier; it starts at the tag id.
		buffer.m_130070_(Ingredient.getFromClass(this.getClass()));
		buffer.m_130085_(this.tag);
		buffer.writeInt(this.amount);
	}

	@Override
	public void readOtherPacketData(FriendlyByteBuf buffer) {
		// Read in write order: tag id, then amount.
		this.tag = VLID.from(buffer.m_130281_());
		this.amount = buffer.readInt();
	}

	@Override
	public boolean isValid() {
		TagKey<Fluid> tag = this.getTag();
		// Valid only when the tag resolves and holds at least one fluid; a resolvable but empty
		// tag is invalid.
		return tag != null && TagUtils.getFluids(tag).size() > 0;
	}

	@Override
	public String toString() {
		// Only tag and amount are printed; the selector and properties are left out.
		return "{tag:" + tag.toString() + ",amount:" + amount + "}";
	}
}
