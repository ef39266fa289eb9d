/*
 * Combines modifier values from the items in a VLModifierInventory, scanning only once per delay
 * period. Each scan collects one value per item in each matching stack for every inherited
 * scannable attribute. It then stores each attribute's getFinalized result in the inherited
 * finalizedValues under its ID.
 */
package com.evvevik.vlib.modifier;

import com.google.common.collect.Maps;
import com.evvevik.vlib.modifier.attribute.Attribute;
import com.evvevik.vlib.modifier.inv.VLModifierInventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemModifierHandler extends AbstractModifierHandler {

    protected VLModifierInventory modifierInventory;
    /**
     * Counts calls toward delay and is reset to 0 on the call that scans.
     */
    protected int ticks = 0;
    protected int delay = 20 * 2;

    public ItemModifierHandler(VLModifierInventory inventory) {
        this.modifierInventory = inventory;
    }

    public void setDelay(int ticks) {
        this.delay = ticks;
    }

    @Override
    public void scanAttributes() {
        // With the default delay of 40, calls 1 to 41 only count up. The 42nd call sees ticks at
        // 41, resets it and scans, so scans happen every 42 calls.
        if (ticks <= delay) {
            ticks++;
            return;
        } else {
            ticks = 0;
        }

        int size = modifierInventory.m_6643_();
        // Seeded with an empty list for every scannable attribute, so each one is finalized even
        // when no item carries it.
        Map<Attribute, List<Object>> values = Maps.newHashMap();
        for (Attribute attribute : scannable) {
            values.put(attribute, new ArrayList<>());
        }
        for (int i = 0; i < size; i++) {
            ItemStack stack = modifierInventory.m_8020_(i);
            int multi = stack.m_41613_();
            Item item  = stack.m_41720_();
            if(item instanceof IModifierItem){
                IModifierItem modifier = (IModifierItem) item;
                CompoundTag nbt = modifier.getAttributeTag(stack);
                if(nbt != null && !nbt.m_128456_()){
                    for(Attribute atr : scannable){
                        if(atr.hasAttribute(nbt)){
                            Object data = atr.readFromNBT(nbt);
                            // Adds the value once per item in the stack, so a stack of 3
                            // contributes it three times.
                            for(int j = 0; j < multi; j++) {
                                if (data != null) {
                                    values.computeIfPresent(atr, (key, list) -> {
                                        list.add(data);
                                        return list;
                                    });
                                }
                            }
                        }
                    }

                }
            }
        }
        for(Attribute atr : values.keySet()){
            Object finalValue = atr.getFinalized(values.get(atr));
            finalizedValues.put(atr.getID(), finalValue);
        }
    }
}
