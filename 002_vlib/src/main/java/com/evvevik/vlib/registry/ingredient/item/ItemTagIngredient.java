/*
 * Matches item stacks against an item tag named by a VLID and resolved through TagUtils whenever
 * needed. request builds candidate stacks from that tag, sized by count, according to the selector
 * and properties inherited from TagIngredient. test accepts a stack equal under m_41656_ to any
 * candidate. If the tag does not resolve, request yields an empty list, getTotalTagEntries yields
 * 0 and isValid yields false. The tag and count are serialized through the writeOther and
 * readOther hooks.
 */
package com.evvevik.vlib.registry.ingredient.item;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.obj.TagUtils;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient;
import com.evvevik.vlib.registry.ingredient.TagIngredient;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemTagIngredient extends TagIngredient<ItemStack> {
    private VLID tag;
    private int count;

    public ItemTagIngredient(@NotNull VLID tag, int count, TagIngredientType selector) {
        super(selector);
        this.tag = tag;
        this.count = count;
    }

    public ItemTagIngredient(@NotNull VLID tag, int count, TagIngredientType selector, String[] values) {
        super(selector,values);
        this.tag = tag;
        this.count = count;
    }

    /**
     * The tag is resolved afresh on each call rather than cached, so results follow whatever
     * TagUtils.getItemTag currently returns for this VLID.
     */
    private TagKey<Item> getTag() {
        return TagUtils.getItemTag(tag);
    }

    public ItemTagIngredient(FriendlyByteBuf packet) {
        super(packet);
    }

    @Override
    public int getTotalTagEntries() {
        TagKey<Item> tag = getTag();
        // Counts the tag's entries as TagUtils.getItems reports them, ignoring selector and
        // properties. An unresolved tag counts as 0.
        return tag!=null ? TagUtils.getItems(tag).size():0;
    }

    @Override
    public boolean test(@NotNull ConditionContainerProvider provider, ItemStack test) {
        // The candidate list is rebuilt on every test, so it reflects the current selector,
        // properties and tag contents.
        List<ItemStack> options = request(provider);
        for(ItemStack is : options){
            // Returns on the first matching candidate. With no candidates, for example when the
            // tag does not resolve, every stack fails.
            if(ItemStack.m_41656_(is,test))return true;
        }
        return false;
    }

    @Override
    public List<ItemStack> request(@NotNull ConditionContainerProvider provider) {
        int count = requestAmount(provider);
        TagKey<Item> tag = getTag();
        // The null check runs before the switch, so no TagUtils helper below receives a missing
        // tag.
        if(tag==null) return Collections.emptyList();
        List<ItemStack> list = Lists.newArrayList();
        // With an empty properties array, the whitelisted selectors fall back to their plain
        // forms: ALL_WHITELISTED acts as ALL and FIRST_WHITELISTED as FIRST. FIRST_PREFERRED and
        // the blacklist selectors pass properties through even when it is empty.
        switch(selector){
            case ALL_WHITELISTED -> {
                if(properties.length>0)TagUtils.addItemAllWhitelisted(list,tag,count,properties);
                else TagUtils.addItemAll(list,tag,count);
            }
            case ALL -> TagUtils.addItemAll(list,tag,count);
            case FIRST_WHITELISTED -> {
                if(properties.length>0)TagUtils.addItemFirstWhitelisted(list,tag,count,properties);
                else TagUtils.addItemFirst(list, tag,count);
            }
            case FIRST -> TagUtils.addItemFirst(list, tag,count);
            case FIRST_PREFERRED -> TagUtils.addItemFirstPreferred(list, tag,count,properties);
            case FIRST_WITH_BLACKLIST -> TagUtils.addItemFirstWithBlacklist(list, tag,count,properties);
            case ALL_WITH_BLACKLIST -> TagUtils.addItemAllWithBlacklist(list, tag,count,properties);
        }
        return list;
    }

    @Override
    public int requestAmount(@NotNull ConditionContainerProvider provider) {
        return this.count;
    }

    @Override
    public void writeOtherPacketData(FriendlyByteBuf buffer) {
        // The class identifier is written first, then the VLID via m_130085_, then the count.
        // readOtherPacketData starts at the VLID, so the identifier must be consumed before it
        // runs.
        buffer.m_130070_(Ingredient.getFromClass(this.getClass()));
        buffer.m_130085_(this.tag);
        buffer.writeInt(count);
    }

    @Override
    public void readOtherPacketData(FriendlyByteBuf buffer) {
        // The VLID is read back through m_130281_ and wrapped by VLID.from, before the count,
        // matching the write order.
        this.tag = VLID.from(buffer.m_130281_());
        this.count = buffer.readInt();
    }

    @Override
    public boolean isValid() {
        TagKey<Item> tag = getTag();
        // Valid only when the tag resolves and lists at least one item, so a resolvable but empty
        // tag counts as invalid.
        return tag!=null && TagUtils.getItems(tag).size()>0;
    }

    @Override
    public String toString() {
        // Only tag and count appear here; selector and properties are not printed.
        return "{tag:"+tag.toString()+",count:"+count+"}";
    }

}
