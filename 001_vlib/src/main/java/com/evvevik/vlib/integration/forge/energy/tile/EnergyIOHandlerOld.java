/*
 * Runs a three-slot item pipeline each tick, charging or draining energy items against one
 * IEnergyStorage. An item waits in the input slot, is moved into the buffer slot when the buffer
 * is empty and the storage can still do work, and has energy moved each tick while it sits there.
 * In INPUT mode energy flows from the item into the storage and the item is done when it is empty.
 * In any other mode energy flows into the item and it is done when it is full. Finished items move
 * to the output slot, and setChangedMethod runs after each slot move or processing pass.
 */
package com.evvevik.vlib.integration.forge.energy.tile;

import com.evvevik.vlib.core.util.convenience.ITick;
import com.evvevik.vlib.core.util.enums.EnumIO;
import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.core.util.obj.InventoryUtils;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class EnergyIOHandlerOld implements ITick {
	private final Action setChangedMethod;
	private final Container energyIO;
	private final IEnergyStorage energyStorage;
	/**
	 * Slot indices inside energyIO default to 0 for input, 1 for buffer and 2 for output;
	 * changeIOSlots replaces all three.
	 */
	protected int energyContainerInput = 0;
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
		this(energyIO, energyStorage, mode, ignoreItemEnergyTransferLimits, () -> {});
	}

	public void changeIOSlots(int input, int buffer, int output) {
		this.energyContainerInput = input;
		this.energyContainerBuffer = buffer;
		this.energyContainerOutput = output;
	}

	@Override
	public void tick() {
		// The input item is pulled in only when the buffer is empty, so just one item is processed
		// at a time, and only while the storage has room in INPUT mode or energy in any other
		// mode.
		if (this.energyIO.getItem(energyContainerBuffer).isEmpty() && energyStorageIsValid()) {
			InventoryUtils.moveItem(this.energyIO, energyContainerInput, energyContainerBuffer, 1, false);
			this.setChangedMethod.execute();
		}

		// This re-reads the buffer slot, so an item moved in just above is processed on the same
		// tick.
		if (!this.energyIO.getItem(energyContainerBuffer).isEmpty()) {
			boolean itemFinishedProcessing = processItem(this.energyIO.getItem(energyContainerBuffer));
			if (itemFinishedProcessing) {
				InventoryUtils.moveItem(this.energyIO, energyContainerBuffer, energyContainerOutput, 1, false);
			}

			this.setChangedMethod.execute();
		}
	}

	//TODO Create configuration for energy item IO rate to lessen the severity of energy (get)/(sapping).
	private boolean processItem(ItemStack stack) {
		// The lambdas below cannot assign a local boolean, so an AtomicBoolean carries the result
		// out.
		AtomicBoolean processed = new AtomicBoolean(false);
		if (mode == EnumIO.INPUT) {
			Optional.ofNullable(stack.getCapability(Capabilities.EnergyStorage.ITEM)).ifPresent(es -> {
				int stackMaxExtractAmount = es.extractEnergy(Integer.MAX_VALUE, true);
				// The item's simulated maximum extraction is offered to the storage for real, and
				// only the amount the storage accepted is then really extracted from the item.
				int storageReceiveAmount = this.energyStorage.receiveEnergy(stackMaxExtractAmount, false);
				es.extractEnergy(storageReceiveAmount, false);

				if (es.getEnergyStored() == 0) {
					processed.set(true);
				}
			});
		} else {
			Optional.ofNullable(stack.getCapability(Capabilities.EnergyStorage.ITEM)).ifPresent(es -> {
				int storageMaxExtractAmount = this.energyStorage.extractEnergy(Integer.MAX_VALUE, true);
				// The storage's simulated maximum extraction is given to the item for real, and
				// only what the item took is removed from the storage.
				int stackReceiveAmount = es.receiveEnergy(storageMaxExtractAmount, false);
				this.energyStorage.extractEnergy(stackReceiveAmount, false);

				if (es.getEnergyStored() == es.getMaxEnergyStored()) {
					processed.set(true);
				}
			});
		}

		return processed.get();
	}

	private boolean energyStorageIsValid() {
		if (mode == EnumIO.INPUT) {
			// INPUT needs free room in the storage, while any other mode needs stored energy; this
			// gates loading the buffer.
			return this.energyStorage.getEnergyStored() < this.energyStorage.getMaxEnergyStored();
		} else {
			return this.energyStorage.getEnergyStored() > 0;
		}
	}
}
