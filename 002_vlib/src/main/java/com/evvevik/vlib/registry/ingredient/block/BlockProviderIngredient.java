/*
 * Matches a block produced by a Provider, resolved against the ConditionContainerProvider each
 * time test or request runs rather than fixed up front. It is serialized as the class id followed
 * by the provider data written through DeserializerUtils.
 */
package com.evvevik.vlib.registry.ingredient.block;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.deserializers.DeserializerUtils;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;

public class BlockProviderIngredient extends Ingredient<Block> {
    /**
     * Shares its name with the ConditionContainerProvider parameter of test, so this.provider is
     * needed to reach the field.
     */
    private Provider<Block> provider;
    
    public BlockProviderIngredient(@NotNull Provider<Block> blockProvider) {
        this.provider = blockProvider;
    }
    
    public BlockProviderIngredient(FriendlyByteBuf buffer) {
        super(buffer);
    }
    
    @Override
    public void writePacketData(FriendlyByteBuf buffer) {
        // The id comes before the provider data so createFromPacket can choose this class;
        // readPacketData then reads only the provider.
        buffer.m_130070_(getFromClass(this.getClass()));
        
        DeserializerUtils.writeProviderToPacket(provider, buffer);
    }
    
    @Override
    public void readPacketData(FriendlyByteBuf buffer) {
        this.provider = DeserializerUtils.readProviderFromPacket(buffer);
    }
    
    @Override
    public boolean test(ConditionContainerProvider provider, Block test) {
        // Compares the resolved block to test, so a provider returning null yields false.
        return test != null && test.equals(this.provider.request(provider));
    }
    
    @Override
    public List<Block> request(ConditionContainerProvider ccp) {
        // Resolved again on every call, so the block can differ from one
        // ConditionContainerProvider to another.
        return Collections.singletonList(this.provider.request(ccp));
    }
    
    @Override
    public int requestAmount(ConditionContainerProvider provider) {
        return 1;
    }
    
    @Override
    public boolean isValid() {
        // Validity depends entirely on the provider.
        return provider.isValid();
    }
}
