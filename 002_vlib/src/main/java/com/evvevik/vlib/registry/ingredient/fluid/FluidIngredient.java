/*
 * Ingredient for one fixed fluid with a minimum amount; no method reads the condition provider.
 */
package com.evvevik.vlib.registry.ingredient.fluid;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

public class FluidIngredient extends Ingredient<FluidStack> {

	@NotNull
	private Fluid fluid;
	private int amount;

	public FluidIngredient(@NotNull Fluid fluid, int amount) {
		this.fluid = fluid;
		this.amount = amount;
	}

	public FluidIngredient(FriendlyByteBuf packet) {
		super(packet);
	}

	@Override
	public boolean test(@NotNull ConditionContainerProvider provider, FluidStack test){
		// A null stack never matches. The amount must be at least the stored amount.
		return test != null ? this.fluid.m_6212_(test.getFluid()) && test.getAmount() >= this.amount : false;
	}

	@Override
	public List<FluidStack> request(@NotNull ConditionContainerProvider provider) {
		// Builds a new stack on each call from the stored fluid and requestAmount.
		return Collections.singletonList(new FluidStack(this.fluid, this.requestAmount(provider)));
	}

	@Override
	public int requestAmount(@NotNull ConditionContainerProvider provider) {
		return this.amount;
	}

	@Override
	public void writePacketData(FriendlyByteBuf buffer) {
		// The class identifier is written ahead of the stack; readPacketData begins at the stack
		// and does not read it.
		buffer.m_130070_(Ingredient.getFromClass(this.getClass()));
		// Fluid and amount travel packed in one stack, which readPacketData splits back into the
		// two fields.
		buffer.writeFluidStack(new FluidStack(this.fluid, this.amount));
	}

	@Override
	public void readPacketData(FriendlyByteBuf buffer) {
		FluidStack fs = buffer.readFluidStack();
		this.fluid = fs.getFluid();
		this.amount = fs.getAmount();
	}

	@Override
	public boolean isValid() {
		// Only the fluid is checked, so an amount of zero or below still counts as valid.
		return fluid != null;
	}
}
