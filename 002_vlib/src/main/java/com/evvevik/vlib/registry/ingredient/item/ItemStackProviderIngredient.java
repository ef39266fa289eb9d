/*
 * Matches stacks against a template ItemStack and a minimum count, both supplied per call by
 * Provider objects resolved against the ConditionContainerProvider, while matchNBT fixes the
 * strictness of the comparison. Providers are serialized inline. Each provider is preceded by the
 * type identifier that ProviderDeserializerRegistry assigns to its runtime class, and
 * readPacketData uses that identifier to fetch the ProviderDeserializer that rebuilds it. Writer
 * and reader must keep the same order: stack provider, count provider, then the flag.
 */
package com.evvevik.vlib.registry.ingredient.item;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.deserializers.ProviderDeserializer;
import com.evvevik.vlib.registry.provider.deserializers.ProviderDeserializerRegistry;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

public class ItemStackProviderIngredient extends Ingredient<ItemStack> {
    private Provider<ItemStack> provider;
    private Provider<Integer> count;
    private boolean matchNBT;

    public ItemStackProviderIngredient(@NotNull Provider<ItemStack> stackProvider, @NotNull Provider<Integer> count, boolean matchNBT) {
        this.provider = stackProvider;
        this.count = count;
        this.matchNBT = matchNBT;
    }

    public ItemStackProviderIngredient(FriendlyByteBuf packet) {
        super(packet);
    }

    @Override
    public boolean test(@NotNull ConditionContainerProvider provider, ItemStack test) {
        if(test==null)return false;
        // The template is requested once per test call and reused in whichever branch runs, while
        // the count comes separately through requestAmount.
        ItemStack pis = this.provider.request(provider);
        // matchNBT true uses m_150942_, false uses m_41656_. In both cases the tested m_41613_()
        // must be at least the provided count.
        if(matchNBT)return ItemStack.m_150942_(pis,test) && test.m_41613_()>=requestAmount(provider);
        else return ItemStack.m_41656_(pis,test) && test.m_41613_()>=requestAmount(provider);
    }

    @Override
    public List<ItemStack> request(@NotNull ConditionContainerProvider provider) {
        // Each request resolves a new template from the provider and resizes the m_41777_ result
        // to the provided count.
        ItemStack copy = this.provider.request(provider).m_41777_();
        copy.m_41764_(requestAmount(provider));
        return Collections.singletonList(copy);
    }

    @Override
    public int requestAmount(@NotNull ConditionContainerProvider provider) {
        return this.count.request(provider);
    }

    @Override
    public void writePacketData(FriendlyByteBuf buffer) {
        buffer.m_130070_(Ingredient.getFromClass(this.getClass()));
        ProviderDeserializerRegistry PDR = ProviderDeserializerRegistry.getInstance();
        // The identifier comes from the provider's runtime class, not the declared type, so the
        // reader can look up a deserializer for the concrete provider.
        buffer.m_130070_(PDR.getTypeIdentifier(provider.getClass()));
        provider.writePacketData(buffer);
        buffer.m_130070_(PDR.getTypeIdentifier(count.getClass()));
        count.writePacketData(buffer);
        buffer.writeBoolean(matchNBT);
    }

    @Override
    public void readPacketData(FriendlyByteBuf buffer) {
        ProviderDeserializerRegistry PDR = ProviderDeserializerRegistry.getInstance();
        // Each m_130277_ call consumes one identifier written by writePacketData. The first lookup
        // therefore pairs with the stack provider and the second with the count provider.
        ProviderDeserializer ppd = PDR.getFromType(buffer.m_130277_());
        provider = ppd.createFromPacket(buffer);
        ProviderDeserializer cpd = PDR.getFromType(buffer.m_130277_());
        count = cpd.createFromPacket(buffer);
        // The flag is read last because it was written after both providers.
        this.matchNBT = buffer.readBoolean();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String toString() {
        // matchNBT does not appear in this text.
        return "{stack_provider:"+provider+",count_provider:"+count+"}";
    }

}
