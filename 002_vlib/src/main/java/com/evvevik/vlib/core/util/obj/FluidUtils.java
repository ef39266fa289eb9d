/*
 * Reports which fluids an ItemStack carries. A BucketItem answers with its single fluid. Any other
 * item is asked through Forge's fluid-handler capability, tank by tank. Items with neither give an
 * empty collection.
 */
package com.evvevik.vlib.core.util.obj;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.util.annotations.NotNull;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public class FluidUtils {

   public static boolean isBucket(ItemStack stack) {
      Item i = stack.m_41720_();
      if (i instanceof BucketItem)
         return true;
      return false;
   }

   @NotNull
   public static Collection<Fluid> getFluidsFromItem(@NotNull ItemStack stack) {
      if (stack.m_41720_() instanceof BucketItem)
         return Collections.singletonList(((BucketItem) stack.m_41720_()).getFluid());
      LazyOptional<IFluidHandlerItem> ifh = stack.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM);
      if (ifh.isPresent()) {
         List<Fluid> fluids = Lists.newArrayList();
         IFluidHandlerItem fhi = ifh.resolve().get();
         for (int i = 0; i < fhi.getTanks(); i++) {
            FluidStack fs = fhi.getFluidInTank(i);
            // Empty tanks are skipped, and two tanks holding the same fluid add it twice, in tank
            // order.
            if (!fs.isEmpty())
                  fluids.add(fs.getFluid());
         }
         return fluids;
      }
      // This result, like the singletonList above, cannot be added to, while the capability path
      // returns a mutable ArrayList; callers should copy before adding.
      return Collections.EMPTY_LIST;
   }
   
}
