/*
 * Item helpers for a vanilla Container that work one slot at a time. Predicates ask whether a
 * stack could go into or come out of a slot, and mutators insert, extract or move stacks. The
 * list, map and whole-container methods loop over slots by calling the single-slot ones. Methods
 * with a simulate flag write to the container only when it is false.
 */
package com.evvevik.vlib.core.util.obj;

import com.evvevik.vlib.core.util.annotations.NotNull;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class InventoryUtils {

   /**
    * Some needs room for at least one more; All needs the slot's m_41613_() plus the incoming one
    * to stay within m_41741_(). At 60 of 64 with 10 incoming, canInsertSome is true and
    * canInsertAll is false. Neither consults m_7013_ or m_6893_.
    */
   public static boolean canInsertSome(@NotNull Container inventory, int slot, @NotNull ItemStack stack) {
      ItemStack existingItemStack = inventory.m_8020_(slot);
      return existingItemStack.m_41619_()
            || ItemStack.m_150942_(existingItemStack, stack) && existingItemStack.m_41613_() < existingItemStack.m_41741_();
   }

   public static boolean canInsertAll(@NotNull Container inventory, int slot, @NotNull ItemStack stack) {
      ItemStack existingItemStack = inventory.m_8020_(slot);
      return existingItemStack.m_41619_()
            || ItemStack.m_150942_(existingItemStack, stack) && existingItemStack.m_41613_() + stack.m_41613_() <= existingItemStack.m_41741_();
   }

   /**
    * Compares only the slot's m_41613_() with amount, not the item, so callers pair it with a
    * compatibility test, as both canExtractAllShaped methods do.
    */
   public static boolean canExtract(@NotNull Container inventory, int slot, int amount) {
      ItemStack stack = inventory.m_8020_(slot);
      return stack.m_41613_() >= amount;
   }

   /**
    * Returns what did not fit. That is ItemStack.f_41583_ when all went in, the caller's stack
    * untouched when nothing could, or a reduced copy otherwise. Room is capped by the smaller of
    * m_41741_() and m_6893_(). With 50 already in a slot capped at 64, m is 14, so an incoming 20
    * leaves 6.
    */
   @NotNull
   public static ItemStack insertItem(Container inventory, int slot, @NotNull ItemStack stack, boolean simulate) {
      if (stack.m_41619_())
         return ItemStack.f_41583_;
      ItemStack stackInSlot = inventory.m_8020_(slot);
      if (!stackInSlot.m_41619_()) {
         if (stackInSlot.m_41613_() >= Math.min(stackInSlot.m_41741_(), inventory.m_6893_()))
            return stack;
         if (!ItemStackUtils.canItemStacksStack(stack, stackInSlot))
            return stack;
         if (!inventory.m_7013_(slot, stack))
            return stack;
         int m = Math.min(stack.m_41741_(), inventory.m_6893_()) - stackInSlot.m_41613_();
         if (stack.m_41613_() <= m) {
            if (!simulate) {
               // The slot receives a new stack, the incoming copy grown by the slot's m_41613_(),
               // instead of the existing stack growing in place.
               ItemStack copy = stack.m_41777_();
               copy.m_41769_(stackInSlot.m_41613_());
               inventory.m_6836_(slot, copy);
               inventory.m_6596_();
            }
            return ItemStack.f_41583_;
         } else {
            stack = stack.m_41777_();
            if (!simulate) {
               ItemStack copy = stack.m_41620_(m);
               copy.m_41769_(stackInSlot.m_41613_());
               inventory.m_6836_(slot, copy);
               inventory.m_6596_();
               return stack;
            } else {
               stack.m_41774_(m);
               return stack;
            }
         }
      } else {
         if (!inventory.m_7013_(slot, stack))
            return stack;
         int m = Math.min(stack.m_41741_(), inventory.m_6893_());
         if (m < stack.m_41613_()) {
            stack = stack.m_41777_();
            if (!simulate) {
               inventory.m_6836_(slot, stack.m_41620_(m));
               inventory.m_6596_();
               return stack;
            } else {
               stack.m_41774_(m);
               return stack;
            }
         } else {
            if (!simulate) {
               // Here the caller's own stack object goes to m_6836_, not a copy, so the caller
               // should stop changing it after a real insert.
               inventory.m_6836_(slot, stack);
               inventory.m_6596_();
            }
            return ItemStack.f_41583_;
         }
      }
   }

   /**
    * A zero amount or an empty slot gives ItemStack.f_41583_. Simulation returns a copy sized to
    * the lesser of amount and the slot's m_41613_(), and the real branch passes that same minimum
    * to m_7407_. A slot of 10 asked for 16 gives 10.
    */
   @NotNull
   public static ItemStack extractItem(Container from, int slot, int amount, boolean simulate) {
      if (amount == 0)
         return ItemStack.f_41583_;
      ItemStack stackInSlot = from.m_8020_(slot);
      if (stackInSlot.m_41619_()) {
         return ItemStack.f_41583_;
      }
      if (simulate) {
         if (stackInSlot.m_41613_() < amount) {
            return stackInSlot.m_41777_();
         } else {
            ItemStack copy = stackInSlot.m_41777_();
            copy.m_41764_(amount);
            return copy;
         }
      } else {
         int m = Math.min(stackInSlot.m_41613_(), amount);

         ItemStack decrStackSize = from.m_7407_(slot, m);
         from.m_6596_();
         return decrStackSize;
      }
   }

   /**
    * Unlike insertItem, this returns the part that moved, not the remainder. If the capped copy
    * fits whole, it is split from the source and either placed in an empty destination or added in
    * place. Otherwise only the room left moves: a destination at 60 of 64 offered 10 takes 4 and
    * is set to 64, and the source loses 4.
    */
   public static ItemStack moveItem(Container fromInventory, int fromSlot, Container toInventory, int toSlot, int amount, boolean simulate) {
      if (amount == 0)
         return ItemStack.f_41583_;

      ItemStack movedItemStack = fromInventory.m_8020_(fromSlot).m_41777_();

      if (movedItemStack.m_41619_())
         return ItemStack.f_41583_;

      if (amount < movedItemStack.m_41613_())
         movedItemStack.m_41764_(amount);

      if (canInsertAll(toInventory, toSlot, movedItemStack)) {
         if (!simulate) {
            ItemStack toBeInserted = ItemStackUtils.split(fromInventory.m_8020_(fromSlot), movedItemStack.m_41613_());
            if (toInventory.m_8020_(toSlot).m_41619_())
               toInventory.m_6836_(toSlot, toBeInserted);
            else
               toInventory.m_8020_(toSlot).m_41769_(movedItemStack.m_41613_());
         }
         return movedItemStack;
      } else if (canInsertSome(toInventory, toSlot, movedItemStack)) {
         ItemStack toInsertItemStack = toInventory.m_8020_(toSlot);
         movedItemStack.m_41764_(toInsertItemStack.m_41741_() - toInsertItemStack.m_41613_());
         if (!simulate) {
            toInsertItemStack.m_41764_(toInsertItemStack.m_41741_());
            ItemStackUtils.split(fromInventory.m_8020_(fromSlot), movedItemStack.m_41613_());
         }
         return movedItemStack;
      } else
         return ItemStack.f_41583_;
   }

   public static ItemStack moveItem(Container inventory, int fromSlot, int toSlot, int amount, boolean simulate) {
      return moveItem(inventory, fromSlot, inventory, toSlot, amount, simulate);
   }

   /**
    * Works in place, with no simulate flag and no m_6596_ call. An empty slot takes the stack
    * object itself, and f_41583_ is returned. A combinable slot takes up to m_41741_() minus its
    * m_41613_(). With 40 in the slot, 30 incoming and a cap of 64, 24 move and 6 are returned.
    */
   public static ItemStack insertStack(Container destination, int index, ItemStack stack) {
      ItemStack itemstack = destination.m_8020_(index);
      if (destination.m_7013_(index, stack)) {
         if (itemstack.m_41619_()) {
            destination.m_6836_(index, stack);
            stack = ItemStack.f_41583_;
         } else if (ItemStackUtils.canCombine(itemstack, stack)) {
            int i = stack.m_41741_() - itemstack.m_41613_();
            int j = Math.min(stack.m_41613_(), i);
            stack.m_41774_(j);
            itemstack.m_41769_(j);
         }
      }
      return stack;
   }

   /**
    * First fit from slot 0 upward, stopping once the stack is used up; whatever no slot took is
    * returned.
    */
   public static ItemStack putStackInInventoryAllSlots(Container destination, ItemStack stack) {
      int slots = destination.m_6643_();

      for (int i = 0; i < slots; i++) {
         if (stack.m_41619_())
            break;
         stack = insertStack(destination, i, stack);
      }
      return stack;
   }

   /**
    * List position i is checked against slot i only. A list longer than the container fails at
    * once, and an empty list passes.
    */
   public static boolean canInsertAllShaped(Container dest, List<ItemStack> stacks) {
      if (dest.m_6643_() < stacks.size())
         return false;
      for (int i = 0; i < stacks.size(); i++) {
         if (!canInsertAll(dest, i, stacks.get(i))) {
            return false;
         }
      }
      return true;
   }

   /**
    * Same slot-by-slot rule; each slot must hold at least the needed amount.
    */
   public static boolean canExtractAllShaped(Container inv, List<ItemStack> req) {
      if (inv.m_6643_() < req.size())
         return false;
      for (int i = 0; i < req.size(); i++) {
         if (!ItemStackUtils.canItemStacksStack(inv.m_8020_(i), req.get(i)))
            return false;
         if (!canExtract(inv, i, req.get(i).m_41613_()))
            return false;
      }
      return true;
   }

   /**
    * Does a shaped crafting check so that it matches not only amount but order as well
    * 
    * @param inv The contianer to draw items from
    * @param req A map of slot index to the desired item in that slot
    * @return Whether we can breakdown all the items in the list in the container
    */
   public static boolean canExtractAllShaped(Container inv, Map<Integer, ItemStack> req) {
      // Only the listed slots are checked, so an empty map passes. There is no size check, so
      // every key must be a valid slot index for inv.
      final Iterator<Entry<Integer, ItemStack>> entries = req.entrySet().iterator();
      while (entries.hasNext()) {
         final Entry<Integer, ItemStack> e = entries.next();
         if (!ItemStackUtils.canItemStacksStack(inv.m_8020_(e.getKey()), e.getValue()))
            return false;
         if (!canExtract(inv, e.getKey(), e.getValue().m_41613_()))
            return false;
      }
      return true;
   }

   /**
    * Attempts to insert the stack into the slots of dest, in order
    * 
    * @param dest The container to insert into
    * @param stack The stack to insert
    * @param simulate the insertion is a simulation and shouldn't actually move any items
    * @return An itemstack of whatever could not have been inserted (if any)
    */
   public static ItemStack insertItem(@NotNull Container dest, @NotNull ItemStack stack, boolean simulate) {
      final int totalSlots = dest.m_6643_();
      // Working on a copy keeps the caller's stack out of the container, since the single-slot
      // insertItem can place the object it is given straight into an empty slot.
      ItemStack remainder = stack.m_41777_();

      for (int i = 0; i < totalSlots; i++) {
         if (remainder.m_41619_())
            return ItemStack.f_41583_;
         // In simulation the container stays unchanged, so each slot is tested against its
         // original contents while the remainder shrinks as if earlier slots had taken their
         // share.
         if (!simulate) {
            remainder = insertItem(dest, i, remainder, false);
         } else {
            remainder = insertItem(dest, i, remainder, true);
         }
      }
      return remainder;
   }

}
