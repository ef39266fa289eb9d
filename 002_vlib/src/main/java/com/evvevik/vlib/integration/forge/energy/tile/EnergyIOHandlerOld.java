/*
 * Drives a three-slot item charger and discharger, one step per tick. Each tick, a check on the
 * buffer slot's stack and energyStorageIsValid decide whether one item moves from the input slot
 * to the buffer. The buffer's stack then exchanges energy with the storage: toward the storage in
 * INPUT mode, toward the stack otherwise. Once processItem reports the stack drained or filled, it
 * moves to the output slot.
 */
package com.evvevik.vlib.integration.forge.energy.tile;

import com.evvevik.vlib.core.util.convenience.ITick;
import com.evvevik.vlib.core.util.enums.EnumIO;
import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.core.util.obj.InventoryUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

public class EnergyIOHandlerOld implements ITick {
	private final Action setChangedMethod;
	private final Container energyIO;
	private final IEnergyStorage energyStorage;
	protected int energyContainerInput = 0;
	/**
	 * Slot indices default to 0, 1 and 2 for input, buffer and output; changeIOSlots replaces all
	 * three at once.
	 */
	protected int energyContainerBuffer = 1;
	protected int energyContainerOutput = 2;

	protected EnumIO mode;
	protected boolean ignoreItemEnergyTransferLimits;

	public EnergyIOHandlerOld(Container energyIO, IEnergyStorage energyStorage, EnumIO mode, boolean ignoreItemEnergyTransferLimits, Action setChangedMethod) {
		this.energyIO = energyIO;
		this.energyStorage = energyStorage;
		this.setChangedMethod = setChangedMethod;
		this.mode = mode;
		this.ignoreItemEnergyTransferLimits = ignoreItemEnergyTransferLimits;
	}

	public EnergyIOHandlerOld(Container energyIO, IEnergyStorage energyStorage, EnumIO mode, boolean ignoreItemEnergyTransferLimits) {
        // Uses a no-op change callback.
        this(energyIO, energyStorage, mode, ignoreItemEnergyTransferLimits, () -> {});
	}

	public void changeIOSlots(int input, int buffer, int output){
		this.energyContainerInput = input;
		this.energyContainerBuffer = buffer;
		this.energyContainerOutput = output;
	}

	@Override
	public void tick() {
		if(energyIO.m_8020_(energyContainerBuffer).m_41619_() && energyStorageIsValid()){
			InventoryUtils.moveItem(energyIO, energyContainerInput, energyContainerBuffer, 1, false);
			setChangedMethod.execute();
		}

		if(!energyIO.m_8020_(energyContainerBuffer).m_41619_()){
			boolean itemFinishedProcessing = processItem(energyIO.m_8020_(energyContainerBuffer));
			if(itemFinishedProcessing){
				InventoryUtils.moveItem(energyIO, energyContainerBuffer, energyContainerOutput, 1, false);
			}

			// The callback runs on every tick the buffer check passes, whether or not any energy
			// moved.
			setChangedMethod.execute();
		}
	}

	private boolean processItem(ItemStack stack){
		// The capability lambdas cannot assign a local, so the finished flag is kept in an
		// AtomicBoolean.
		AtomicBoolean processed = new AtomicBoolean(false);
		if(mode == EnumIO.INPUT) {
			stack.getCapability(ForgeCapabilities.ENERGY).ifPresent(es -> {
				int stackMaxExtractAmount = es.extractEnergy(Integer.MAX_VALUE, true);

				// The storage receives for real first, and the stack then loses exactly what was
				// accepted; e.g. the stack can give 400 and the storage takes 250, so the stack
				// loses 250.
				int storageReceiveAmount = energyStorage.receiveEnergy(stackMaxExtractAmount, false);
				es.extractEnergy(storageReceiveAmount, false);

				// Only a fully drained stack counts as finished; a partly drained one stays in the
				// buffer for later ticks.
				if(es.getEnergyStored() == 0) {
					processed.set(true);
				}
			});
		}
		else{
			stack.getCapability(ForgeCapabilities.ENERGY).ifPresent(es -> {
				int storageMaxExtractAmount = energyStorage.extractEnergy(Integer.MAX_VALUE, true);

				int stackReceiveAmount = es.receiveEnergy(storageMaxExtractAmount, false);
				energyStorage.extractEnergy(stackReceiveAmount, false);

				// In the other mode, the stack is finished only once it is full.
				if(es.getEnergyStored() == es.getMaxEnergyStored()) {
					processed.set(true);
				}
			});
		}

		return processed.get();
	}

	private boolean energyStorageIsValid(){
		// Gates loading a new item: INPUT mode needs free space, and any other mode needs stored
		// energy.
		return mode == EnumIO.INPUT ? energyStorage.getEnergyStored() < energyStorage.getMaxEnergyStored() : energyStorage.getEnergyStored() > 0;
	}

}
