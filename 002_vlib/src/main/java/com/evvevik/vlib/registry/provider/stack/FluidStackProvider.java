/*
 * Builds a Forge FluidStack on demand from child providers for the fluid, the amount and the NBT
 * tag, and sends that provider tree over the network. request asks each present child for its
 * value with the same ConditionContainerProvider. writePacketData emits the type identifier, the
 * fluid provider, then each optional child behind a presence flag. readPacketData reads that
 * sequence back without the identifier, so both methods must keep the same order.
 */
package com.evvevik.vlib.registry.provider.stack;

import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.deserializers.DeserializerUtils;
import com.evvevik.vlib.registry.provider.deserializers.ProviderDeserializerRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

public class FluidStackProvider extends Provider<FluidStack> {

    /**
     * Required: request calls it with no null check, and the packet always carries it with no
     * presence flag in front.
     */
    private Provider<Fluid> fluid;

    /**
     * Optional; when null, request uses an amount of 0, unlike the count of 1 that
     * ItemStackProvider falls back to.
     */
    private Provider<Integer> stackSize;

    /**
     * Optional; when null, the FluidStack is built with a null tag.
     */
    private Provider<CompoundTag> nbt;

    public FluidStackProvider(Provider<Fluid> fluid, Provider<Integer> stackSize, Provider<CompoundTag> nbt) {
        this.fluid = fluid;
        this.stackSize = stackSize;
        this.nbt = nbt;
    }

    public FluidStackProvider(Provider<Fluid> fluid, Provider<Integer> stackSize) {
        this(fluid, stackSize, null);
    }

    public FluidStackProvider(Provider<Fluid> fluid) {
        this(fluid, null, null);
    }

    @Override
    public FluidStack request(ConditionContainerProvider dataContainer) {
        Fluid fluidValue = fluid.request(dataContainer);

        Integer size = 0;
        if (stackSize != null) size = stackSize.request(dataContainer);

        CompoundTag nbt = null;
        if (this.nbt != null) nbt = this.nbt.request(dataContainer);

        return new FluidStack(fluidValue, size, nbt);
    }

    @Override
    public void writePacketData(FriendlyByteBuf buffer) {
        ProviderDeserializerRegistry.getInstance(); //makes sure the deserializer registry is initialized
        // The type identifier registered for this class goes ahead of every field.
        buffer.m_130070_(ProviderDeserializerRegistry.getInstance().getTypeIdentifier(this.getClass()));
        this.fluid.writePacketData(buffer);
        // Each optional child is a flag plus payload, e.g. stackSize null and nbt set gives fluid
        // data, false, true, nbt data; the reader tests each flag before reading a provider.
        buffer.writeBoolean(this.stackSize != null);
        if (stackSize != null) this.stackSize.writePacketData(buffer);
        buffer.writeBoolean(this.nbt != null);
        if (nbt != null) this.nbt.writePacketData(buffer);
    }

    @Override
    public void readPacketData(FriendlyByteBuf buffer) {
        ProviderDeserializerRegistry.getInstance(); //makes sure the deserializer registry is initialized
        // Reading starts at the fluid provider, so the identifier written first must already have
        // been consumed before this method runs.
        this.fluid = DeserializerUtils.readProviderFromPacket(buffer);

        boolean containsStackSize = buffer.readBoolean();
        // A false flag leaves the field as it was.
        if (containsStackSize) this.stackSize = DeserializerUtils.readProviderFromPacket(buffer);

        boolean containsNBT = buffer.readBoolean();
        if (containsNBT) this.nbt = DeserializerUtils.readProviderFromPacket(buffer);
    }
}
