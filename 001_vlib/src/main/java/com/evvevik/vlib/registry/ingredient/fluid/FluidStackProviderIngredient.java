/*
 * Ingredient whose FluidStack and required amount come from Provider objects resolved against a
 * ConditionContainerProvider on each call. test compares the resolved stack with or without
 * components, depending on matchNBT. request returns the resolved stack as the only element, and
 * requestAmount resolves the amount provider. Packet data stores each provider as a registry type
 * identifier plus its own data, with the stack provider first and the amount provider second.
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
import net.neoforged.neoforge.fluids.FluidStack;

public class FluidStackProviderIngredient extends Ingredient<FluidStack>
{
	private Provider<FluidStack> fluidStackProvider;
	private Provider<Integer> amount;
	/**
	 * Instances read from a packet never assign this field, so they keep true and compare
	 * components.
	 */
	private boolean matchNBT = true;

	/**
	 * The matchNBT argument decides whether test compares components; it is not serialized.
	 */
	public FluidStackProviderIngredient(@NotNull Provider<FluidStack> provider, @NotNull Provider<Integer> amount, boolean matchNBT)
	{
		this.fluidStackProvider = provider;
		this.amount = amount;
		this.matchNBT = matchNBT;
	}

	public FluidStackProviderIngredient(FriendlyByteBuf packet)
	{
		super(packet);
	}

	@Override
	public boolean test(@NotNull ConditionContainerProvider provider, FluidStack test)
	{
		// Resolves the provider on every call. The fluid, and the components when matchNBT is set,
		// must match, and the amount is inclusive.
		return test != null ?
				(matchNBT ? FluidStack.isSameFluidSameComponents(fluidStackProvider.request(provider), test)
						: FluidStack.isSameFluid(fluidStackProvider.request(provider), test)) &&
					test.getAmount() >= requestAmount(provider) :
			false;
	}

	@Override
	public List<FluidStack> request(@NotNull ConditionContainerProvider provider)
	{
		// The returned stack carries whatever amount its provider gave it, and the required amount
		// comes only from requestAmount.
		return Collections.singletonList(fluidStackProvider.request(provider));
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
		// Each identifier is taken from the provider's runtime class, and readPacketData uses it
		// to choose the deserializer before that deserializer reads the provider's own data.
		buffer.writeUtf(PDR.getTypeIdentifier(fluidStackProvider.getClass()));
		fluidStackProvider.writePacketData(buffer);
		buffer.writeUtf(PDR.getTypeIdentifier(amount.getClass()));
		amount.writePacketData(buffer);
	}

	@Override
	public void readPacketData(FriendlyByteBuf buffer)
	{
		ProviderDeserializerRegistry PDR = ProviderDeserializerRegistry.getInstance();
		ProviderDeserializer fpd = PDR.getFromType(buffer.readUtf());
		fluidStackProvider = fpd.createFromPacket(buffer);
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
