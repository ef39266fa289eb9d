/*
 * Matches one specific block by equality and sends it over the network as its registry name.
 */
package com.evvevik.vlib.registry.ingredient.block;

import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.core.util.game.RegistryUtils;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;

public class BlockIngredient extends Ingredient<Block> {
    private Block block;
    
    public BlockIngredient(Block block) {
        this.block = block;
    }
    
    public BlockIngredient(FriendlyByteBuf buffer) {
        super(buffer);
    }
    
    @Override
    public void writePacketData(FriendlyByteBuf buffer) {
        // The class id goes first so createFromPacket can pick this class; readPacketData
        // therefore starts directly at the registry name.
        buffer.m_130070_(getFromClass(this.getClass()));
        
        buffer.m_130085_(RegistryNames.of(block));
    }
    
    @Override
    public void readPacketData(FriendlyByteBuf buffer) {
        // If the name resolves to no block, block stays null and isValid reports false instead of
        // throwing.
        RegistryUtils.getOptionalBlockFromID(VLID.from(buffer.m_130281_()))
                .ifPresent(b -> {
                    this.block = b;
                });
    }
    
    @Override
    public boolean test(ConditionContainerProvider provider, Block test) {
        // A null test value never matches, even when block itself is null.
        if(test != null) {
            return test.equals(block);
        }
        
        return false;
    }
    
    @Override
    public List<Block> request(ConditionContainerProvider provider) {
        // Holds null when decoding found no block.
        return Collections.singletonList(block);
    }
    
    @Override
    public int requestAmount(ConditionContainerProvider provider) {
        return 1;
    }
    
    @Override
    public boolean isValid() {
        return block != null;
    }
}
