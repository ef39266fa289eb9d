/*
 * Looks up Item, Block and Fluid entries in the built-in registries by a VLID. Each type has a
 * pair of methods that read the same registry. The plain one returns the result of m_7745_, and
 * the Optional one returns the result of m_6612_, which lets a caller handle an absent id
 * explicitly.
 */
package com.evvevik.vlib.core.util.game;

import com.evvevik.vlib.core.util.wrapped.VLID;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public class RegistryUtils {

   public static Item getItemFromID(VLID res) {
      return BuiltInRegistries.f_257033_.m_7745_(res);
   }

   public static Optional<Item> getOptionalItemFromID(VLID res) {
      return BuiltInRegistries.f_257033_.m_6612_(res);
   }

   public static Block getBlockFromID(VLID res) {
      return BuiltInRegistries.f_256975_.m_7745_(res);
   }

   public static Optional<Block> getOptionalBlockFromID(VLID res) {
      return BuiltInRegistries.f_256975_.m_6612_(res);
   }

   public static Fluid getFluidFromID(VLID res) {
      return BuiltInRegistries.f_257020_.m_7745_(res);
   }

   public static Optional<Fluid> getOptionalFluidFromID(VLID res) {
      return BuiltInRegistries.f_257020_.m_6612_(res);
   }

}
