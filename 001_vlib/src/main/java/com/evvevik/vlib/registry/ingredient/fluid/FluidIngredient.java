/*
 * Ingredient that matches one fixed fluid with a minimum amount, and neither value depends on the
 * provider context. request returns a single stack of that fluid and amount, and packet data
 * carries both values as one FluidStack.
 */
package com.evvevik.vlib.registry.ingredient.fluid;

import com.evvevik.vlib.core.network.PacketBuffers;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public class FluidIngredient extends Ingredient<FluidStack>
{
	@NotNull
	private Fluid fluid;
	private int amount;

	public FluidIngredient(@NotNull Fluid fluid, int amount)
	{
		this.fluid = fluid;
		this.amount = amount;
	}

	public FluidIngredient(FriendlyByteBuf packet)
	{
		super(packet);
	}

	@Override
	public boolean test(@NotNull ConditionContainerProvider provider, FluidStack test)
	{
		// The amount check is inclusive: a stack holding exactly the required amount matches.
		return test != null ? fluid.isSame(test.getFluid()) && test.getAmount() >= amount : false;
	}

	@Override
	public List<FluidStack> request(@NotNull ConditionContainerProvider provider)
	{
		// A new stack is built on each call, so a fluid with amount 1000 gives a one-element list
		// holding a 1000 stack of that fluid.
		return Collections.singletonList(new FluidStack(fluid, requestAmount(provider)));
	}

	@Override
	public int requestAmount(@NotNull ConditionContainerProvider provider)
	{
		return amount;
	}

	@Override
	public void writePacketData(FriendlyByteBuf buffer)
	{
		// A type identifier from getFromClass goes first. readPacketData reads only the FluidStack
		// part and splits it back into fluid and amount.
		buffer.writeUtf(getFromClass(getClass()));
		PacketBuffers.writeFluidStack(buffer, new FluidStack(fluid, amount));
	}

	@Override
	public void readPacketData(FriendlyByteBuf buffer)
	{
		FluidStack fs = PacketBuffers.readFluidStack(buffer);
		fluid = fs.getFluid();
		amount = fs.getAmount();
	}

	@Override
	public boolean isValid()
	{
		// Only the fluid is checked, so any amount, including zero, counts as valid.
		return fluid != null;
	}
}
