/*
 * Returns an item stack's Forge energy capability handler, or null when the stack has none.
 */
package com.evvevik.vlib.integration.forge.energy.util;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

public class ForgeEnergyUtil {
	public static IEnergyStorage getEnergyStorageFromItemStack(ItemStack itemStack) {
		AtomicReference<IEnergyStorage> energyStorageAtomicReference = new AtomicReference<>();
		// ifPresent calls the setter only when the capability resolves, so the reference otherwise
		// stays null.
		itemStack.getCapability(ForgeCapabilities.ENERGY).ifPresent(energyStorageAtomicReference::set);
		return energyStorageAtomicReference.get();
	}
}
