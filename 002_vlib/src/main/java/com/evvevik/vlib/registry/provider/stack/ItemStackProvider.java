/*
 * Builds a Minecraft ItemStack on demand from child providers for the item, the count and the NBT
 * tag, and carries that provider tree across the network. request queries each present child with
 * the same ConditionContainerProvider, creates the stack, then hands it the tag value.
 * Serialization matches FluidStackProvider: type identifier, item provider, then count and tag
 * each behind a presence flag, read back in the same order after the identifier.
 */
package com.evvevik.vlib.registry.provider.stack;

import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.deserializers.DeserializerUtils;
import com.evvevik.vlib.registry.provider.deserializers.ProviderDeserializerRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemStackProvider extends Provider<ItemStack> {

    /**
     * Required: request and both packet methods use it with no null check or presence flag.
     */
    private Provider<Item> item;

    private Provider<Integer> stackSize;

    /**
     * Optional; when null, the value handed to the stack after creation is null.
     */
    private Provider<CompoundTag> nbt;

    public ItemStackProvider(Provider<Item> item, Provider<Integer> stackSize, Provider<CompoundTag> nbt) {
        this.item = item;
        this.stackSize = stackSize;
        this.nbt = nbt;
    }

    public ItemStackProvider(Provider<Item> item, Provider<Integer> stackSize) {
        this(item, stackSize, null);
    }

    public ItemStackProvider(Provider<Item> item) {
        this(item, null, null);
    }

    @Override
    public ItemStack request(ConditionContainerProvider dataContainer) {
        Item itemValue = item.request(dataContainer);

        // Without a stackSize provider the count is 1.
        Integer size = 1;
        if (stackSize != null) size = stackSize.request(dataContainer);

        CompoundTag nbt = null;
        if (this.nbt != null) nbt = this.nbt.request(dataContainer);

        // The count is fixed when the stack is created; the tag, possibly null, is passed to
        // m_41751_ only afterwards.
        ItemStack stack = new ItemStack(itemValue, size);
        stack.m_41751_(nbt);
        return stack;
    }

    @Override
    public void writePacketData(FriendlyByteBuf buffer) {
        // There is no separate getInstance line here, but this call reaches the registry through
        // getInstance before asking for the identifier.
        buffer.m_130070_(ProviderDeserializerRegistry.getInstance().getTypeIdentifier(this.getClass()));
        this.item.writePacketData(buffer);
        // The reader tests this flag before reading a stackSize provider, so flag and payload must
        // stay paired.
        buffer.writeBoolean(this.stackSize != null);
        if (stackSize != null) this.stackSize.writePacketData(buffer);
        buffer.writeBoolean(this.nbt != null);
        if (nbt != null) this.nbt.writePacketData(buffer);
    }

    @Override
    public void readPacketData(FriendlyByteBuf buffer) {
        // Reading begins at the item provider; the identifier written first must already have been
        // consumed before this method runs.
        this.item = DeserializerUtils.readProviderFromPacket(buffer);

        boolean containsStackSize = buffer.readBoolean();
        if (containsStackSize) this.stackSize = DeserializerUtils.readProviderFromPacket(buffer);

        boolean containsNBT = buffer.readBoolean();
        if (containsNBT) this.nbt = DeserializerUtils.readProviderFromPacket(buffer);
    }
}
