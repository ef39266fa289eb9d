/*
 * Bridges Forge energy to the IOHandler contract, using one internal IEnergyStorage and, for each
 * item, the energy capability found by ForgeEnergyUtil. The queries report emptiness, fullness,
 * amounts and rates. A rate comes from IConfigurableIORateForgeEnergy when the storage implements
 * it; otherwise it comes from a simulated receive or extract of Integer.MAX_VALUE. Transfers
 * simulate both sides before committing any energy.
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
import net.minecraftforge.energy.IEnergyStorage;

public class EnergyIOHandler extends IOHandler {
    /**
     * Storage that transfers fill from items and drain into items; it is set once in either
     * constructor and never replaced.
     */
    private final IEnergyStorage internalEnergyStorage;
    public EnergyIOHandler(Container ioSlots, EnumIO ioMode, IEnergyStorage energyStorage) {
        super(ioSlots, ioMode);
        this.internalEnergyStorage = energyStorage;
    }

    /**
     * Works like the other constructor but also hands setChangedMethod to the IOHandler
     * superclass.
     */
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
        // Full means stored equals max, so a storage with zero capacity reads as both empty and
        // full.
        return this.internalEnergyStorage.getEnergyStored() == this.internalEnergyStorage.getMaxEnergyStored();
    }

    @Override
    public boolean isItemStorageEmpty(ItemStack itemStack) {
        IEnergyStorage energyStorage = ForgeEnergyUtil.getEnergyStorageFromItemStack(itemStack);
        if(energyStorage != null)
            return energyStorage.getEnergyStored() == 0;

        // An item without the energy capability reads as empty here and as not full below, with
        // zero stored and zero rates.
        return true;
    }

    @Override
    public boolean isItemStorageFull(ItemStack itemStack) {
        IEnergyStorage energyStorage = ForgeEnergyUtil.getEnergyStorageFromItemStack(itemStack);
        if(energyStorage != null)
            return energyStorage.getEnergyStored() == energyStorage.getMaxEnergyStored();

        return false;
    }

    @Override
    public int getInternalStorageStoredAmount() {
        return this.internalEnergyStorage.getEnergyStored();
    }

    @Override
    public int getItemStorageStoredAmount(ItemStack itemStack) {
        IEnergyStorage energyStorage = ForgeEnergyUtil.getEnergyStorageFromItemStack(itemStack);
        if(energyStorage != null)
            return energyStorage.getEnergyStored();

        return 0;
    }

    @Override
    public int getInternalStorageInputRate() {
        if(internalEnergyStorage instanceof IConfigurableIORateForgeEnergy)
            return ((IConfigurableIORate) internalEnergyStorage).getInputRate();

        // Without a configured rate, this is what a simulated receive of Integer.MAX_VALUE would
        // accept right now, so it reflects both the per-call limit and the free space; e.g. a
        // limit of 100 with 30 free gives 30.
        return internalEnergyStorage.receiveEnergy(Integer.MAX_VALUE, true);
    }

    @Override
    public int getInternalStorageOutputRate() {
        if(internalEnergyStorage instanceof IConfigurableIORateForgeEnergy)
            return ((IConfigurableIORate) internalEnergyStorage).getOutputRate();

        return internalEnergyStorage.extractEnergy(Integer.MAX_VALUE, true);
    }

    @Override
    public int getItemStorageInputRate(ItemStack itemStack) {
        IEnergyStorage energyStorage = ForgeEnergyUtil.getEnergyStorageFromItemStack(itemStack);
        // A configured rate wins; the null check below is reached only when this instanceof test
        // fails, which also covers a null storage.
        if(energyStorage instanceof IConfigurableIORateForgeEnergy)
            return ((IConfigurableIORate) energyStorage).getInputRate();

        if(energyStorage != null)
            return energyStorage.receiveEnergy(Integer.MAX_VALUE, true);

        return 0;
    }

    @Override
    public int getItemStorageOutputRate(ItemStack itemStack) {
        IEnergyStorage energyStorage = ForgeEnergyUtil.getEnergyStorageFromItemStack(itemStack);
        if(energyStorage instanceof IConfigurableIORateForgeEnergy)
            return ((IConfigurableIORate) energyStorage).getOutputRate();

        if(energyStorage != null)
            return energyStorage.extractEnergy(Integer.MAX_VALUE, true);

        return 0;
    }

    /**
     * Both sides are simulated first, so only what the internal storage accepts leaves the item,
     * and the amount moved can never exceed what the item really gave up.
     */
    @Override
    public int transferFromItemStorageToInternalStorage(ItemStack itemStack, int maxAmount) {
        IEnergyStorage itemEnergyStorage = ForgeEnergyUtil.getEnergyStorageFromItemStack(itemStack);
        if(itemEnergyStorage != null) {
            // Read inside out: a simulated extract of up to maxAmount from the item, a simulated
            // receive of that into internal storage, then a real extract of the accepted amount.
            // E.g. maxAmount 500, the item can give 300 and internal would take 200: the item
            // loses 200.
            int extracted = itemEnergyStorage.extractEnergy(internalEnergyStorage.receiveEnergy(itemEnergyStorage.extractEnergy(maxAmount, true), true), false);
            // The real insert can still take less than the simulation promised, which is the case
            // the give-back below handles.
            int inserted = internalEnergyStorage.receiveEnergy(extracted, false);
            // Whatever the internal storage still refused is offered back to the item.
            if(extracted != inserted)
                itemEnergyStorage.receiveEnergy(extracted - inserted, false); //Try to give extracted energy back to the item

            // Returns what actually reached internal storage, not what left the item.
            return inserted;
        }
        return 0;
    }

    /**
     * Mirror of the transfer above: only what the item accepts leaves the internal storage, and
     * any surplus the item still refuses is offered back to it.
     */
    @Override
    public int transferFromInternalStorageToItemStorage(ItemStack itemStack, int maxAmount) {
        IEnergyStorage itemEnergyStorage = ForgeEnergyUtil.getEnergyStorageFromItemStack(itemStack);
        if(itemEnergyStorage != null) {
            // Same inside-out chain in the other direction: internal storage gives only what a
            // simulated item receive accepts.
            int extracted = internalEnergyStorage.extractEnergy(itemEnergyStorage.receiveEnergy(internalEnergyStorage.extractEnergy(maxAmount, true), true), false);
            int inserted = itemEnergyStorage.receiveEnergy(extracted, false);
            if(extracted != inserted)
                internalEnergyStorage.receiveEnergy(extracted - inserted, false); //Try to give extracted energy back to internal storage

            return inserted;
        }
        return 0;
    }
}
