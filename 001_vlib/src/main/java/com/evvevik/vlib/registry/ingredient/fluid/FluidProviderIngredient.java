/*
 * Ingredient whose fluid and required amount both come from Provider objects resolved against a
 * ConditionContainerProvider when called. test, request and requestAmount each query the providers
 * again. Packet data stores each provider as a registry type identifier followed by the provider's
 * own data, so readPacketData can pick the matching deserializer. The fluid provider is written
 * and read before the amount provider.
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
import net.neoforged.neoforge.fluids.FluidStack;

public class FluidProviderIngredient extends Ingredient<FluidStack>
{
	@NotNull
	private Provider<Fluid> provider;
	private Provider<Integer> amount;

	public FluidProviderIngredient(@NotNull Provider<Fluid> provider, @NotNull Provider<Integer> amount)
	{
		this.provider = provider;
		this.amount = amount;
	}

	public FluidProviderIngredient(FriendlyByteBuf packet)
	{
		super(packet);
	}

	/**
	 * The parameter named provider shadows the field, so the fluid provider is reached through
	 * this.provider while both providers receive the parameter as their context.
	 */
	@Override
	public boolean test(@NotNull ConditionContainerProvider provider, FluidStack test)
	{
		// Both providers are queried on every test, so each call can resolve a different fluid or
		// amount for a different provider context. A stack matches when it holds at least the
		// required amount.
		return test != null ?
			this.provider.request(provider).isSame(test.getFluid()) &&
				test.getAmount() >= amount.request(provider) :
			false;
	}

	@Override
	public List<FluidStack> request(@NotNull ConditionContainerProvider provider)
	{
		// The fluid and the amount are resolved separately, and the list holds one stack built
		// from both current results.
		return Collections.singletonList(new FluidStack(this.provider.request(provider), requestAmount(provider)));
	}

	@Override
	public int requestAmount(@NotNull ConditionContainerProvider provider)
	{
		return amount.request(provider);
	}

	@Override
	public void writePacketData(FriendlyByteBuf buffer)
	{
		buffer.writeUtf(getFromClass(getClass()));
		ProviderDeserializerRegistry PDR = ProviderDeserializerRegistry.getInstance();
		// The identifier is looked up by the provider's runtime class, and readPacketData reads it
		// back through getFromType before handing the rest to that deserializer's
		// createFromPacket.
		buffer.writeUtf(PDR.getTypeIdentifier(provider.getClass()));
		provider.writePacketData(buffer);
		buffer.writeUtf(PDR.getTypeIdentifier(amount.getClass()));
		amount.writePacketData(buffer);
	}

	@Override
	public void readPacketData(FriendlyByteBuf buffer)
	{
		ProviderDeserializerRegistry PDR = ProviderDeserializerRegistry.getInstance();
		ProviderDeserializer fpd = PDR.getFromType(buffer.readUtf());
		provider = fpd.createFromPacket(buffer);
		ProviderDeserializer apd = PDR.getFromType(buffer.readUtf());
		amount = apd.createFromPacket(buffer);
	}

	@Override
	public boolean isValid()
	{
		// Always true, because no provider is resolved during this check.
		return true;
	}
}
