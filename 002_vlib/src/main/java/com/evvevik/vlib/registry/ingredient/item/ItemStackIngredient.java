/*
 * Matches stacks against a template ItemStack with a fixed minimum count. matchNBT chooses which
 * static ItemStack comparison test uses. request returns the result of m_41777_ on the template,
 * resized to count. Packet data carries the template, count and flag after the class identifier.
 */
package com.evvevik.vlib.registry.ingredient.item;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

public class ItemStackIngredient extends Ingredient<ItemStack> {
    private ItemStack stack;
    private int count;
    private boolean matchNBT;

    public ItemStackIngredient(@NotNull ItemStack stack, int count, boolean matchNBT) {
        this.stack = stack;
        this.count = count;
        this.matchNBT = matchNBT;
    }

    public ItemStackIngredient(FriendlyByteBuf packet) {
        super(packet);
    }

    @Override
    public boolean test(@NotNull ConditionContainerProvider provider, ItemStack test) {
        if(test==null)return false;
        // When matchNBT is true the comparison is m_150942_, otherwise m_41656_. Either way the
        // tested m_41613_() must reach count, so with count 2 a matching stack of 1 fails.
        if(matchNBT)return ItemStack.m_150942_(this.stack,test) && test.m_41613_()>=requestAmount(provider);
        else return ItemStack.m_41656_(this.stack,test) && test.m_41613_()>=requestAmount(provider);
    }

    @Override
    public List<ItemStack> request(@NotNull ConditionContainerProvider provider) {
        ItemStack copy = this.stack.m_41777_();
        // The count is set on the m_41777_ result rather than on this.stack, so the template's own
        // count plays no part in the requested size.
        copy.m_41764_(requestAmount(provider));
        return Collections.singletonList(copy);
    }

    @Override
    public int requestAmount(@NotNull ConditionContainerProvider provider) {
        return this.count;
    }

    @Override
    public void writePacketData(FriendlyByteBuf buffer) {
        // The layout is class identifier, template stack, int count, then boolean matchNBT.
        // readPacketData mirrors it from the stack onward, so the identifier must be consumed
        // before it runs.
        buffer.m_130070_(Ingredient.getFromClass(this.getClass()));
        buffer.m_130055_(this.stack);
        buffer.writeInt(count);
        buffer.writeBoolean(matchNBT);
    }

    @Override
    public void readPacketData(FriendlyByteBuf buffer) {
        this.stack = buffer.m_130267_();
        this.count = buffer.readInt();
        this.matchNBT = buffer.readBoolean();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String toString() {
        // matchNBT is left out of this text, so two ingredients differing only in that flag print
        // the same.
        return "{stack:"+this.stack+",count:"+count+"}";
    }

}
