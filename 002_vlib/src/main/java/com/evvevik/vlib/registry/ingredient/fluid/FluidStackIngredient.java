/*
 * Ingredient matching a template fluid stack against a separately stored minimum amount, with an
 * option to compare tags too; the condition provider is never read.
 */
package com.evvevik.vlib.registry.ingredient.fluid;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fluids.FluidStack;

public class FluidStackIngredient extends Ingredient<FluidStack> {

	private FluidStack fluidStack;
	private int amount;
	/**
	 * When true, tags must match as well as the fluid; when false, only the fluid is compared.
	 */
	private boolean matchNBT;

	public FluidStackIngredient(FluidStack fluidStack, int amount, boolean matchNBT) {
		this.fluidStack = fluidStack;
		this.amount = amount;
		this.matchNBT = matchNBT;
	}

	public FluidStackIngredient(FriendlyByteBuf packet) {
		super(packet);
	}

	@Override
	public boolean test(@NotNull ConditionContainerProvider provider, FluidStack test){
		// An amount equal to the required amount is enough; for example, with 100 required, 100
		// matches. Tags are compared only when matchNBT. A null stack never matches.
		return test != null ? (matchNBT ? this.fluidStack.isFluidEqual(test) : this.fluidStack.getFluid() == test.getFluid()) && test.getAmount() >= this.requestAmount(provider) : false;
	}

	@Override
	public List<FluidStack> request(@NotNull ConditionContainerProvider provider) {
		// The list holds the stored stack itself, so its own amount, not the amount field, is what
		// callers see.
		return Collections.singletonList(this.fluidStack);
	}

	@Override
	public int requestAmount(@NotNull ConditionContainerProvider provider) {
		return this.amount;
	}

	@Override
	public void writePacketData(FriendlyByteBuf buffer) {
		buffer.m_130070_(Ingredient.getFromClass(this.getClass()));
		buffer.writeFluidStack(this.fluidStack);
		// The amount and the flag follow the stack and are read back in the same order.
		buffer.writeInt(this.amount);
		buffer.writeBoolean(this.matchNBT);
	}

	@Override
	public void readPacketData(FriendlyByteBuf buffer) {
		this.fluidStack = buffer.readFluidStack();
		this.amount = buffer.readInt();
		this.matchNBT = buffer.readBoolean();
	}

	@Override
	public boolean isValid() {
		// EMPTY is compared by reference, so only that exact instance or null makes the ingredient
		// invalid.
		return this.fluidStack != FluidStack.EMPTY && this.fluidStack != null;
	}
}
