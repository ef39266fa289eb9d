/*
 * Ingredient whose fluid and minimum amount come from two providers, asked again with the
 * condition context on every test, request and requestAmount call. On the wire each provider is
 * written as its registry type identifier followed by its own data, fluid provider first.
 * readPacketData rebuilds each one through the deserializer found for that identifier.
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
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

public class FluidProviderIngredient extends Ingredient<FluidStack> {

	@NotNull
	private Provider<Fluid> provider;
	private Provider<Integer> amount;

	public FluidProviderIngredient(@NotNull Provider<Fluid> provider, @NotNull Provider<Integer> amount) {
		this.provider = provider;
		this.amount = amount;
	}

	public FluidProviderIngredient(FriendlyByteBuf packet) {
		super(packet);
	}

	@Override
	public boolean test(@NotNull ConditionContainerProvider provider, FluidStack test) {
		// Both providers are asked again on every call, so the result can change with the
		// condition context. A null stack never matches, and the amount must be at least the
		// provided amount.
		return test != null ? this.provider.request(provider).m_6212_(test.getFluid())
				&& test.getAmount() >= this.amount.request(provider) : false;
	}

	@Override
	public List<FluidStack> request(@NotNull ConditionContainerProvider provider) {
		// The fluid and amount providers are asked separately, so each request builds a new stack
		// from their current answers.
		return Collections.singletonList(new FluidStack(this.provider.request(provider), this.requestAmount(provider)));
	}

	@Override
	public int requestAmount(@NotNull ConditionContainerProvider provider) {
		return this.amount.request(provider);
	}

	@Override
	public void writePacketData(FriendlyByteBuf buffer) {
		buffer.m_130070_(Ingredient.getFromClass(this.getClass()));
		ProviderDeserializerRegistry PDR = ProviderDeserializerRegistry.getInstance();
		// The identifier must precede the provider data, because the reading side needs it to pick
		// the deserializer that consumes that data.
		buffer.m_130070_(PDR.getTypeIdentifier(this.provider.getClass()));
		this.provider.writePacketData(buffer);
		buffer.m_130070_(PDR.getTypeIdentifier(this.amount.getClass()));
		this.amount.writePacketData(buffer);
	}

	@Override
	public void readPacketData(FriendlyByteBuf buffer) {
		ProviderDeserializerRegistry PDR = ProviderDeserializerRegistry.getInstance();
		ProviderDeserializer fpd = PDR.getFromType(buffer.m_130277_());
		this.provider = fpd.createFromPacket(buffer);
		// Read in the same order as written: fluid provider, then amount provider.
		ProviderDeserializer apd = PDR.getFromType(buffer.m_130277_());
		this.amount = apd.createFromPacket(buffer);
	}

	@Override
	public boolean isValid() {
		// No provider is asked here, so validity never depends on the condition context.
		return true;
	}
}
