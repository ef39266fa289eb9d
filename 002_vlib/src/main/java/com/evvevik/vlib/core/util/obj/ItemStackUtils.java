/*
 * Static helpers for Minecraft ItemStack objects. They read and write the "display" compound and
 * its "Lore" list on a stack's tag, compare two stacks for merging, and copy or split stack
 * counts. They also save and load a NonNullList of stacks as an "items" list whose entries carry a
 * "slot" index. addLore fetches the list through getOrCreateLoreTag, which relies on
 * getOrCreateDisplayTag, and writes it back through setLoreTag and setDisplayTag. saveAllItems and
 * loadAllItems share the "items" and "slot" key names, so the two must change together.
 */
package com.evvevik.vlib.core.util.obj;

import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.wrapped.VLID;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

@SuppressWarnings("UnusedReturnValue")
public class ItemStackUtils {
    
    public static ItemStack getItemFromString(String aRegName){
        return null;
    
    }
    
    public static ItemStack getItemFromID(VLID vlid){
        return null;
    }
    
    public static CompoundTag getOrCreateDisplayTag(@NotNull ItemStack target){
        // The check passes a type id along with the key, so a "display" entry of some other type
        // fails it and is overwritten with a fresh empty CompoundTag.
        if (!target.m_41784_().m_128425_("display", 10)) {
            target.m_41784_().m_128365_("display", new CompoundTag());
        }
        // Reads the entry back from the stack rather than returning the new CompoundTag, so the
        // existing and the freshly created cases share one path.
        return target.m_41784_().m_128469_("display");
    }
    
    public static void setDisplayTag(@NotNull ItemStack target, CompoundTag tag){
        target.m_41700_("display", tag);
    }
    
    public static ListTag getOrCreateLoreTag(@NotNull ItemStack target){
        CompoundTag dt = getOrCreateDisplayTag(target);
        // Only the key is checked here, so an existing "Lore" entry is kept as it is.
        if(!dt.m_128441_("Lore"))
            dt.m_128365_("Lore", new ListTag());
        // This second getOrCreateDisplayTag call finds the entry the first call ensured, so no new
        // compound is created.
        return getOrCreateDisplayTag(target).m_128437_("Lore", 8);
    }
    
    public static void setLoreTag(@NotNull ItemStack target, ListTag toSet){
        CompoundTag dt = getOrCreateDisplayTag(target);
        dt.m_128365_("Lore", toSet);
        setDisplayTag(target, dt);
    }
    
    public static void addLore(@NotNull ItemStack target, Component toAdd){
        ListTag oldLoreTag = getOrCreateLoreTag(target);
        // Inserting at index size() places the line after every existing lore line; the component
        // is stored in its serialized string form inside a StringTag.
        oldLoreTag.add(oldLoreTag.size(), StringTag.m_129297_(Component.Serializer.m_130703_(toAdd)));
        setLoreTag(target, oldLoreTag);
    }
    
    public static boolean canItemStacksStack(@NotNull ItemStack first, @NotNull ItemStack second) {
        if (!first.m_41619_() && ItemStack.m_41656_(first, second) && first.m_41782_() == second.m_41782_()) {
            // If both stacks have a tag (m_41782_ is true on both), their m_41783_ values must be
            // equal; if neither does, that check is skipped. Capability compatibility is required
            // either way.
            return (!first.m_41782_() || first.m_41783_().equals(second.m_41783_())) && first.areCapsCompatible(second);
        } else {
            return false;
        }
    }
    
    /**
     * Return a copy of this stack with a specific size, but with all over attributes intact
     */
    @NotNull
    public static ItemStack copyWithSize(@NotNull ItemStack stack, int size) {
        // A size of zero returns the shared ItemStack.f_41583_ constant instead of a resized copy;
        // every other size, negative ones included, is passed to m_41764_ on the result of
        // m_41777_.
        if (size == 0) {
            return ItemStack.f_41583_;
        }
        ItemStack copy = stack.m_41777_();
        copy.m_41764_(size);
        return copy;
    }
   
    public static CompoundTag saveAllItems(CompoundTag nbt, NonNullList<ItemStack> list) {
        // Defaults saveEmpty to true, so the "items" key is written even when no stack qualifies.
        return saveAllItems(nbt, list, true);
    }
   
    public static CompoundTag saveAllItems(CompoundTag nbt, NonNullList<ItemStack> list, boolean saveEmpty) {
        ListTag lt = new ListTag();
        for(int i = 0; i < list.size(); i++) {
            ItemStack is = list.get(i);
            if(!is.m_41619_()) {
                CompoundTag bytes = new CompoundTag();
                // The list index is stored so that gaps survive a reload: [A, empty, B] writes two
                // entries, with slots 0 and 2.
                bytes.m_128405_("slot", i);
                is.m_41739_(bytes);
                lt.add(bytes);
            }
        }
        // With saveEmpty false and nothing written, nbt comes back unchanged, and any earlier
        // "items" entry stays in it.
        if(!lt.isEmpty() || saveEmpty) {
            nbt.m_128365_("items", lt);
        }
        return nbt;
    }
   
    public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> list) {
        ListTag nbttaglist = tag.m_128437_("items", 10);
        for (int i = 0; i < nbttaglist.size(); ++i) {
            CompoundTag nbttagcompound = nbttaglist.m_128728_(i);
            // Masks the stored slot to its low eight bits: 300 reads as 44 and -1 as 255.
            int j = nbttagcompound.m_128451_("slot") & 255;
            // Out-of-range slots are skipped, and list positions with no entry keep whatever stack
            // they already held.
            if (j >= 0 && j < list.size()) {
                list.set(j, ItemStack.m_41712_(nbttagcompound));
            }
        }
    
    }

    public static boolean isEmpty(NonNullList<ItemStack> list) {
        for(ItemStack stack : list) {
            if(!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    public static ItemStack split(ItemStack target, int amount) {
        // The moved count is capped at m_41613_. With 10 in target and amount 16, i is 10, the
        // result gets 10, and target is reduced by 10.
        int i = Math.min(amount, target.m_41613_());
        ItemStack itemstack = target.m_41777_();
        if (i == 0) {
            itemstack = ItemStack.f_41583_;
        } else {
            itemstack.m_41764_(i);
        }
        target.m_41774_(i);
        return itemstack;
    }

    public static ItemStack getAndSplit(List<ItemStack> inv, int slot, int amount) {
        return slot >= 0 && slot < inv.size() && !inv.get(slot).m_41619_() && amount > 0 ? split(inv.get(slot), amount) : ItemStack.f_41583_;
    }

    public static ItemStack getAndRemove(List<ItemStack> inv, int slot) {
        // List.set returns the element it replaces, so the caller receives the old stack while the
        // slot now holds f_41583_.
        return slot >= 0 && slot < inv.size() ? inv.set(slot, ItemStack.f_41583_) : ItemStack.f_41583_;
    }

    public static boolean canCombine(ItemStack stack1, ItemStack stack2) {
        if (stack1.m_41720_() != stack2.m_41720_()) {
            return false;
        } else if (stack1.m_41773_() != stack2.m_41773_()) {
            return false;
        } else if (stack1.m_41613_() > stack1.m_41741_()) {
            return false;
        } else {
            // Objects.equals treats two null m_41783_ values as equal. Only stack1's m_41613_ was
            // checked against its m_41741_ above.
            return Objects.equals(stack1.m_41783_(), stack2.m_41783_()) && stack1.areCapsCompatible(stack2);
        }
    }
    
}
