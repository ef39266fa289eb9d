/*
 * Matches a stack whose item and required count both come from Provider objects resolved against
 * the ConditionContainerProvider. test, request and requestAmount each request the providers again
 * on every call, so one ingredient can match different items or amounts in different contexts.
 * Packet data is the class identifier followed by the item provider and then the count provider,
 * both handled by DeserializerUtils.
 */
package com.evvevik.vlib.registry.ingredient.item;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.deserializers.DeserializerUtils;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemProviderIngredient extends Ingredient<ItemStack> {
    private Provider<Item> provider;
    private Provider<Integer> count;

    public ItemProviderIngredient(@NotNull Provider<Item> itemProvider, Provider<Integer> count) {
        this.provider = itemProvider;
        this.count = count;
    }

    public ItemProviderIngredient(FriendlyByteBuf packet) {
        super(packet);
    }

    @Override
    public boolean test(@NotNull ConditionContainerProvider provider, ItemStack test) {
        // The parameter named provider shadows the field. this.provider supplies the item, while
        // the parameter is the context passed to both providers.
        return test != null && test.m_41720_().equals(this.provider.request(provider)) && test.m_41613_() >= count.request(provider);
    }

    @Override
    public List<ItemStack> request(@NotNull ConditionContainerProvider provider) {
        // The item and count providers are requested separately, so each call can combine freshly
        // resolved values.
        return Collections.singletonList(new ItemStack(this.provider.request(provider), requestAmount(provider)));
    }

    @Override
    public int requestAmount(@NotNull ConditionContainerProvider provider) {
        return this.count.request(provider);
    }

    @Override
    public void writePacketData(FriendlyByteBuf buffer) {
        buffer.m_130070_(Ingredient.getFromClass(this.getClass()));
        DeserializerUtils.writeProviderToPacket(provider,buffer);
        // The item provider is written before the count provider, and readPacketData depends on
        // that order.
        DeserializerUtils.writeProviderToPacket(count,buffer);
    }

    @Override
    public void readPacketData(FriendlyByteBuf buffer) {
        // Reading starts after the class identifier, which writePacketData emits but this method
        // never reads, so it has to be consumed earlier.
        provider = DeserializerUtils.readProviderFromPacket(buffer);
        count = DeserializerUtils.readProviderFromPacket(buffer);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String toString() {
        return "{item_provider:"+provider+",count_provider:"+count+"}";
    }

}
