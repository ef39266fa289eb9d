/*
 * Tag ingredient over blocks. It stores a tag id, resolves it through TagUtils to a TagKey on each
 * use, and either tests membership or builds a block list according to the selector and
 * properties. Packet data is the class id and the tag id, written by the hook that
 * TagIngredient.writePacketData calls first, followed by the base class's selector and properties.
 */
package com.evvevik.vlib.registry.ingredient.block;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.util.StringUtils;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.obj.TagUtils;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.TagIngredient;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class BlockTagIngredient extends TagIngredient<Block> {
    /**
     * Only the id is kept; getTag resolves it on each call, so the tag's contents are read at call
     * time.
     */
    protected VLID tag;
    
    public BlockTagIngredient(@NotNull VLID tag, TagIngredientType selector) {
        super(selector);
        this.tag = tag;
    }
    
    public BlockTagIngredient(@NotNull VLID tag, TagIngredientType selector, @NotNull String[] values) {
        super(selector, values);
        this.tag = tag;
    }
    
    public BlockTagIngredient(FriendlyByteBuf buffer) {
        super(buffer);
    }
    
    private TagKey<Block> getTag() {
        return TagUtils.getBlockTag(tag);
    }
    
    /**
     * Number of blocks in the tag, or 0 when the id resolves to no tag.
     */
    @Override
    public int getTotalTagEntries() {
        TagKey<Block> tag = this.getTag();
        return tag != null ? TagUtils.getBlocks(tag).size() : 0;
    }
    
    @Override
    protected void writeOtherPacketData(FriendlyByteBuf buffer) {
        // Written here because this hook runs first in TagIngredient.writePacketData, which puts
        // the id at the front where createFromPacket expects it. readOtherPacketData does not read
        // it back because createFromPacket has already consumed it.
        buffer.m_130070_(getFromClass(this.getClass()));
        
        buffer.m_130085_(tag);
    }
    
    @Override
    protected void readOtherPacketData(FriendlyByteBuf buffer) {
        tag = VLID.from(buffer.m_130281_());
    }
    
    @Override
    public boolean test(ConditionContainerProvider provider, Block test) {
        // The isValid check comes first, so the membership lookup runs only for a tag that
        // resolved and has blocks.
        if(test != null && this.isValid()) {
            return TagUtils.getBlocks(this.getTag()).contains(test);
        }
        
        return false;
    }
    
    @Override
    public List<Block> request(@NotNull ConditionContainerProvider provider) {
        List<Block> list = Lists.newArrayList();
        TagKey<Block> tag = this.getTag();
        
        
        // The WHITELISTED cases fall back to their plain forms when no or an empty first property
        // is given.
        switch(selector) {
            case ALL_WHITELISTED:
                if(properties.length > 0 && !StringUtils.isNullOrEmpty(properties[0])) {
                    TagUtils.addBlockAllNamespaces(list, tag, properties[0]);
                }
                else {
                    TagUtils.addBlockAll(list, tag);
                }
                break;
            case ALL:
                TagUtils.addBlockAll(list, tag);
                break;
            case FIRST_WHITELISTED:
                if(properties.length > 0 && !StringUtils.isNullOrEmpty(properties[0])) {
                    TagUtils.addBlockFirstNamespace(list, tag, properties[0]);
                }
                else {
                    TagUtils.addFirstBlock(list, tag);
                }
                break;
            case FIRST:
                TagUtils.addFirstBlock(list, tag);
                break;
            // FIRST_PREFERRED and the two blacklist modes pass the whole properties array to
            // TagUtils; the whitelist modes use only its first entry.
            case FIRST_PREFERRED:
                TagUtils.addBlockPreferred(list, tag, properties);
                break;
            case FIRST_WITH_BLACKLIST:
                TagUtils.addBlockFirstWithBlacklist(list, tag, properties);
                break;
            case ALL_WITH_BLACKLIST:
                TagUtils.addAllBlockWithBlacklist(list, tag, properties);
                break;
        }
        
        return list;
    }
    
    @Override
    public int requestAmount(ConditionContainerProvider provider) {
        return 1;
    }
    
    @Override
    public boolean isValid() {
        TagKey<Block> tag = this.getTag();
        // A tag that resolves but has no blocks is also invalid, so isValid and test both treat it
        // like a missing tag.
        return tag != null && TagUtils.getBlocks(tag).size() > 0;
    }
}
