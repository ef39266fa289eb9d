/*
 * Connects an IOHandler to NeoForge energy. It answers fill-state, stored-amount and rate queries
 * for one internal IEnergyStorage and for the energy capability of a given ItemStack, and it moves
 * energy between the two. Each item query looks up the item's storage through ForgeEnergyUtil and
 * returns a neutral answer (empty, not full, zero) when the stack has none. Rates come from
 * configured values when the storage implements IConfigurableIORateForgeEnergy, and otherwise from
 * a simulated transfer of Integer.MAX_VALUE. Transfers simulate both sides before committing, and
 * each returns what actually reached the destination.
 */
package com.evvevik.vlib.integration.forge.energy.tile;

import com.evvevik.vlib.core.obj.container.IOHandler;
import com.evvevik.vlib.core.obj.container.rateconfig.IConfigurableIORate;
import com.evvevik.vlib.core.util.enums.EnumIO;
import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.integration.forge.energy.IConfigurableIORateForgeEnergy;
import com.evvevik.vlib.integration.forge.energy.util.ForgeEnergyUtil;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class EnergyIOHandler extends IOHandler {
	/**
	 * Shared by every internal-side query and by both transfer directions; it is fixed at
	 * construction.
	 */
	private final IEnergyStorage internalEnergyStorage;

	public EnergyIOHandler(Container ioSlots, EnumIO ioMode, IEnergyStorage energyStorage) {
		super(ioSlots, ioMode);
		this.internalEnergyStorage = energyStorage;
	}

	public EnergyIOHandler(Container ioSlots, EnumIO ioMode, IEnergyStorage energyStorage, Action setChangedMethod) {
		super(ioSlots, ioMode, setChangedMethod);
		this.internalEnergyStorage = energyStorage;
	}

	@Override
	public boolean isInternalStorageEmpty() {
		return this.internalEnergyStorage.getEnergyStored() == 0;
	}

	@Override
	public boolean isInternalStorageFull() {
		// Full means stored equals max exactly, so a storage with capacity 0 counts as both empty
		// and full.
		return this.internalEnergyStorage.getEnergyStored() == this.internalEnergyStorage.getMaxEnergyStored();
	}

	@Override
	public boolean isItemStorageEmpty(ItemStack itemStack) {
		IEnergyStorage energyStorage = ForgeEnergyUtil.getEnergyStorageFromItemStack(itemStack);
		if (energyStorage != null) {
			return energyStorage.getEnergyStored() == 0;
		}

		// A stack without an energy capability counts as empty, so it is never treated as having
		// energy to give.
		return true;
	}

	@Override
	public boolean isItemStorageFull(ItemStack itemStack) {
		IEnergyStorage energyStorage = ForgeEnergyUtil.getEnergyStorageFromItemStack(itemStack);
		if (energyStorage != null) {
			return energyStorage.getEnergyStored() == energyStorage.getMaxEnergyStored();
		}

		// A stack without an energy capability is never full, unlike the empty check above, which
		// returns true.
		return false;
	}

	@Override
	public int getInternalStorageStoredAmount() {
		return this.internalEnergyStorage.getEnergyStored();
	}

	@Override
	public int getItemStorageStoredAmount(ItemStack itemStack) {
		IEnergyStorage energyStorage = ForgeEnergyUtil.getEnergyStorageFromItemStack(itemStack);
		if (energyStorage != null) {
			return energyStorage.getEnergyStored();
		}

		return 0;
	}

	@Override
	public int getInternalStorageInputRate() {
		if (this.internalEnergyStorage instanceof IConfigurableIORateForgeEnergy) {
			return ((IConfigurableIORate) this.internalEnergyStorage).getInputRate();
		}

		// A simulated receive of Integer.MAX_VALUE returns what the storage would accept right
		// now, limited by both its per-call limit and its free room. For example, a limit of 100
		// with 30 free gives 30, and a full storage gives 0.
		return this.internalEnergyStorage.receiveEnergy(Integer.MAX_VALUE, true);
	}

	@Override
	public int getInternalStorageOutputRate() {
		if (this.internalEnergyStorage instanceof IConfigurableIORateForgeEnergy) {
			return ((IConfigurableIORate) this.internalEnergyStorage).getOutputRate();
		}

		// The same probe outward: for example, an extract limit of 100 with 40 stored gives 40.
		return this.internalEnergyStorage.extractEnergy(Integer.MAX_VALUE, true);
	}

	@Override
	public int getItemStorageInputRate(ItemStack itemStack) {
		IEnergyStorage energyStorage = ForgeEnergyUtil.getEnergyStorageFromItemStack(itemStack);
		// The instanceof check also fails for null, so the null check that follows only handles
		// plain storages.
		if (energyStorage instanceof IConfigurableIORateForgeEnergy) {
			return ((IConfigurableIORate) energyStorage).getInputRate();
		}

		if (energyStorage != null) {
			return energyStorage.receiveEnergy(Integer.MAX_VALUE, true);
		}

		return 0;
	}

	@Override
	public int getItemStorageOutputRate(ItemStack itemStack) {
		IEnergyStorage energyStorage = ForgeEnergyUtil.getEnergyStorageFromItemStack(itemStack);
		if (energyStorage instanceof IConfigurableIORateForgeEnergy) {
			return ((IConfigurableIORate) energyStorage).getOutputRate();
		}

		if (energyStorage != null) {
			return energyStorage.extractEnergy(Integer.MAX_VALUE, true);
		}

		return 0;
	}

	@Override
	public int transferFromItemStorageToInternalStorage(ItemStack itemStack, int maxAmount) {
		IEnergyStorage itemEnergyStorage = ForgeEnergyUtil.getEnergyStorageFromItemStack(itemStack);
		if (itemEnergyStorage != null) {
			// Both sides are simulated first, so only what the internal storage accepts leaves the
			// item.
			int extracted = itemEnergyStorage.extractEnergy(this.internalEnergyStorage.receiveEnergy(itemEnergyStorage.extractEnergy(maxAmount, true), true), false);
			// Example: with maxAmount 1000, an item that gives 200 per call and 50 free
			// internally, the code simulates an extract of 200 and a receive of 50, then really
			// extracts 50 and inserts 50.
			int inserted = this.internalEnergyStorage.receiveEnergy(extracted, false);

			// In case the internal storage can't fit everything, just correct by putting the remainder back.
			if (extracted != inserted) {
				itemEnergyStorage.receiveEnergy(extracted - inserted, false);
			}

			// Returns the amount inserted, not the amount extracted, so a refunded remainder is
			// not counted.
			return inserted;
		}

		// With no item capability, nothing moves and 0 is returned.
		return 0;
	}

	@Override
	public int transferFromInternalStorageToItemStorage(ItemStack itemStack, int maxAmount) {
		IEnergyStorage itemEnergyStorage = ForgeEnergyUtil.getEnergyStorageFromItemStack(itemStack);
		if (itemEnergyStorage != null) {
			// Same order in reverse: only what the item accepts leaves the internal storage.
			int extracted = this.internalEnergyStorage.extractEnergy(itemEnergyStorage.receiveEnergy(this.internalEnergyStorage.extractEnergy(maxAmount, true), true), false);
			// Example: with maxAmount 1000, 300 stored internally and an item with 80 free, the
			// code simulates 300 out and 80 in, then really extracts 80 and gives the item 80.
			int inserted = itemEnergyStorage.receiveEnergy(extracted, false);

			// In case the item storage can't fit everything, just correct by putting the remainder back.
			if (extracted != inserted) {
				this.internalEnergyStorage.receiveEnergy(extracted - inserted, false);
			}

			return inserted;
		}

		return 0;
	}
}
