/*
 * Ingredient whose template stack and minimum amount come from providers queried with the
 * condition context at each call. Packets carry the class identifier and then each provider as a
 * registry type identifier plus its own data. readPacketData turns these back into providers in
 * the same order.
 */
package com.evvevik.vlib.registry.ingredient.fluid;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.deserializers.ProviderDeserializer;
import com.evvevik.vlib.registry.provider.deserializers.ProviderDeserializerRegistry;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fluids.FluidStack;

public class FluidStackProviderIngredient extends Ingredient<FluidStack> {

	private Provider<FluidStack> fluidStackProvider;
	private Provider<Integer> amount;
	/**
	 * matchNBT is not in the packet, so an instance built from a packet keeps this default of
	 * true.
	 */
	private boolean matchNBT = true;

	public FluidStackProviderIngredient(@NotNull Provider<FluidStack> provider, @NotNull Provider<Integer> amount,
			boolean matchNBT) {
		this.fluidStackProvider = provider;
		this.amount = amount;
		this.matchNBT = matchNBT;
	}

	public FluidStackProviderIngredient(FriendlyByteBuf packet) {
		super(packet);
	}

	@Override
	public boolean test(@NotNull ConditionContainerProvider provider, FluidStack test) {
		if (test == null) {
			return false;
		}
		// The provider is asked on each test, so the template can change with the context.
		FluidStack stack = this.fluidStackProvider.request(provider);
		// With matchNBT, tags must match too; otherwise only the fluid is compared.
		boolean sameFluid = this.matchNBT ? stack.isFluidEqual(test) : stack.getFluid() == test.getFluid();
		// The amount comes from the amount provider, not the template stack; for example, a
		// provided 250 accepts a stack of 250.
		return sameFluid && test.getAmount() >= this.requestAmount(provider);
	}

	@Override
	public List<FluidStack> request(@NotNull ConditionContainerProvider provider) {
		return Collections.singletonList(this.fluidStackProvider.request(provider));
	}

	@Override
	public int requestAmount(@NotNull ConditionContainerProvider provider) {
		return this.amount.request(provider);
	}

	@Override
	public void writePacketData(FriendlyByteBuf buffer) {
		buffer.m_130070_(Ingredient.getFromClass(this.getClass()));
		ProviderDeserializerRegistry PDR = ProviderDeserializerRegistry.getInstance();
		buffer.m_130070_(PDR.getTypeIdentifier(this.fluidStackProvider.getClass()));
		this.fluidStackProvider.writePacketData(buffer);
		buffer.m_130070_(PDR.getTypeIdentifier(this.amount.getClass()));
		this.amount.writePacketData(buffer);	}

	@Override
	public void readPacketData(FriendlyByteBuf buffer) {
		ProviderDeserializerRegistry PDR = ProviderDeserializerRegistry.getInstance();
		ProviderDeserializer fpd = PDR.getFromType(buffer.m_130277_());
		this.fluidStackProvider = fpd.createFromPacket(buffer);
		ProviderDeserializer apd = PDR.getFromType(buffer.m_130277_());
		this.amount = apd.createFromPacket(buffer);
	}

	@Override
	public boolean isValid() {
		// No provider is asked, so validity does not depend on the context.
		return true;
	}
}
