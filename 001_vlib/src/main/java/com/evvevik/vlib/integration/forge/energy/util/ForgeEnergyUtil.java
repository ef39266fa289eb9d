/*
 * Resolves an ItemStack's item energy capability, returning null when the stack has none.
 */
package com.evvevik.vlib.integration.forge.energy.util;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class ForgeEnergyUtil {
	public static IEnergyStorage getEnergyStorageFromItemStack(ItemStack itemStack) {
		AtomicReference<IEnergyStorage> energyStorageAtomicReference = new AtomicReference<>();
		// The AtomicReference lets the method reference store the capability; it stays null if
		// getCapability returns null.
		Optional.ofNullable(itemStack.getCapability(Capabilities.EnergyStorage.ITEM)).ifPresent(energyStorageAtomicReference::set);

		return energyStorageAtomicReference.get();
	}
}
