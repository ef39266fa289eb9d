/*
 * Treats one fixed item with a minimum count as an ingredient over ItemStack. test accepts a stack
 * whose m_41720_() equals the stored item and whose m_41613_() reaches count. request returns one
 * new stack of that item sized by requestAmount. The ConditionContainerProvider argument is never
 * read, so results do not vary with context.
 */
package com.evvevik.vlib.registry.ingredient.item;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemIngredient extends Ingredient<ItemStack> {
    private Item ingredient;
    private int count;

    public ItemIngredient(@NotNull Item ingredient, int count) {
        this.ingredient = ingredient;
        this.count = count;
    }

    public ItemIngredient(FriendlyByteBuf packet) {
        super(packet);
    }

    @Override
    public boolean test(@NotNull ConditionContainerProvider provider, ItemStack test) {
        // Count is a lower bound. With count 4, a matching stack of 6 passes and one of 3 fails,
        // and a null stack fails before the item is compared.
        return test != null && ingredient.equals(test.m_41720_()) && test.m_41613_() >= count;
    }

    @Override
    public List<ItemStack> request(@NotNull ConditionContainerProvider provider) {
        return Collections.singletonList(new ItemStack(this.ingredient, requestAmount(provider)));
    }

    @Override
    public int requestAmount(@NotNull ConditionContainerProvider provider) {
        return this.count;
    }

    @Override
    public void writePacketData(FriendlyByteBuf buffer) {
        // The class identifier is written first, but readPacketData starts at the stack, so
        // whoever reads this back must consume the identifier first.
        buffer.m_130070_(Ingredient.getFromClass(this.getClass()));
        buffer.m_130055_(new ItemStack(this.ingredient, count));
    }

    @Override
    public void readPacketData(FriendlyByteBuf buffer) {
        ItemStack i = buffer.m_130267_();
        ingredient = i.m_41720_();
        // No separate count is written; it travels inside the stack built by writePacketData and
        // is taken back from that stack here.
        count = i.m_41613_();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String toString() {
        return "{item:"+this.ingredient+",count:"+count+"}";
    }

}
