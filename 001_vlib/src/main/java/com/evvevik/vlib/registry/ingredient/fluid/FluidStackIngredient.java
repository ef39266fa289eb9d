/*
 * Ingredient that matches a fixed FluidStack by fluid and components and requires a separate
 * minimum amount. request returns the stored stack itself, while test and requestAmount use the
 * amount field, so the stack's own amount and the required amount can differ.
 */
package com.evvevik.vlib.registry.ingredient.fluid;

import com.evvevik.vlib.core.network.PacketBuffers;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.neoforged.neoforge.fluids.FluidStack;

public class FluidStackIngredient extends Ingredient<FluidStack>
{
	private FluidStack fluidStack;
	private int amount;
	private boolean matchNBT;

	public FluidStackIngredient(FluidStack fluidStack, int amount, boolean matchNBT)
	{
		this.fluidStack = fluidStack;
		this.amount = amount;
		this.matchNBT = matchNBT;
	}

	public FluidStackIngredient(FriendlyByteBuf packet)
	{
		super(packet);
	}

	@Override
	public boolean test(@NotNull ConditionContainerProvider provider, FluidStack test)
	{
		// For example, with a stored stack of 500 and an amount of 1000, a candidate with equal
		// fluid and components must hold at least 1000, and the stored 500 plays no part.
		return test != null ?
			FluidStack.isSameFluidSameComponents(fluidStack, test) &&
				test.getAmount() >= requestAmount(provider) :
			false;
	}

	@Override
	public List<FluidStack> request(@NotNull ConditionContainerProvider provider)
	{
		return Collections.singletonList(fluidStack);
	}

	@Override
	public int requestAmount(@NotNull ConditionContainerProvider provider)
	{
		return amount;
	}

	@Override
	public void writePacketData(FriendlyByteBuf buffer)
	{
		buffer.writeUtf(getFromClass(getClass()));
		PacketBuffers.writeFluidStack(buffer, fluidStack);
		// The amount follows the stack and comes before the flag, and readPacketData restores the
		// three values in this same order.
		buffer.writeInt(amount);
		buffer.writeBoolean(matchNBT);
	}

	@Override
	public void readPacketData(FriendlyByteBuf buffer)
	{
		fluidStack = PacketBuffers.readFluidStack(buffer);
		amount = buffer.readInt();
		matchNBT = buffer.readBoolean();
	}

	@Override
	public boolean isValid()
	{
		// Both checks are plain reference comparisons, so a null stack returns false without
		// throwing.
		return fluidStack != FluidStack.EMPTY && fluidStack != null;
	}
}
