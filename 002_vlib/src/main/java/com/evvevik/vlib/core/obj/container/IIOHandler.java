package com.evvevik.vlib.core.obj.container;

import com.evvevik.vlib.core.util.convenience.ITick;
import com.evvevik.vlib.core.util.enums.EnumIO;

import net.minecraft.world.item.ItemStack;

/**
 * Contract for moving a resource between an internal storage and an item storage held in a buffer
 * slot, driven once per tick. INPUT drains the item into the internal storage; OUTPUT fills the
 * item from it.
 */
public interface IIOHandler extends ITick {

    /**
     * Caps the loops in processItem so one call makes at most about this many transfer calls
     * before returning false and resuming next tick.
     */
    int ALLOWED_PROCESSES_PER_TICK = 100; // How many transfer attempts can be made per tick before stopping early

    default int getAllowedProcessesPerTick() {
        return ALLOWED_PROCESSES_PER_TICK;
    }

    //indexing for input storage, buffer slot, and output storage retrieval
    // in the simplest case: 0, 1, and 2 respectively
    void setInputSlotIndex(int index);

    void setBufferSlotIndex(int index);

    void setOutputSlotIndex(int index);

    // convenience method for setting all at once
    default void setSlotIndices(int input_slot_index, int buffer_slot_index, int output_slot_index) {
        // Plain setters called in order; nothing here checks that the three indices differ or fall
        // inside the container.
        setInputSlotIndex(input_slot_index);
        setBufferSlotIndex(buffer_slot_index);
        setOutputSlotIndex(output_slot_index);
    }

    // whether the internal storage responsible for input can ignore its processing rate
    void ignoreInternalStorageInputRate(boolean ignore);

    // whether the internal storage responsible for output can ignore its processing rate
    void ignoreInternalStorageOutputRate(boolean ignore);

    // whether the item storage responsible for input can ignore its processing rate
    void ignoreItemStorageInputRate(boolean ignore);

    // whether the item storage responsible for output can ignore its processing rate
    void ignoreItemStorageOutputRate(boolean ignore);

    // convenience method to handle input
    default void ignoreRatesForInput(boolean ignore) {
        // internal storage input should ignore
        ignoreInternalStorageInputRate(ignore);
        // item storage output should ignore too
        ignoreItemStorageOutputRate(ignore);
    }

    // convenience method to handle output
    default void ignoreRatesForOutput(boolean ignore) {
        // internal storage output should ignore
        ignoreInternalStorageOutputRate(ignore);
        // item storage input should ignore too
        ignoreItemStorageInputRate(ignore);
    }

    // whether or not the internal storage responsible for input ignores its input rate
    boolean isInternalStorageInputRateIgnored();

    // whether or not the internal storage responsible for output ignores its output rate
    boolean isInternalStorageOutputRateIgnored();

    // whether or not the item storage responsible for input ignores its input rate
    boolean isItemInputRateIgnored();

    // whether or not the item storage responsible for output ignores its output rate
    boolean isItemOutputRateIgnored();

    // whether or not the input rates are ignored
    default boolean areRatesForInputIgnored() {
        // Both sides must ignore their rate for the unbounded drain loop in processItem; if only
        // one side ignores, the bounded loop runs instead.
        return isInternalStorageInputRateIgnored() && isItemOutputRateIgnored();
    }

    // whether or not the output rates are ignored
    default boolean areRatesForOutputIgnored() {
        // Same pairing as for input: the internal output rate and the item input rate must both be
        // ignored.
        return isInternalStorageOutputRateIgnored() && isItemInputRateIgnored();
    }

    // toggles between utilizing an item storage as input or output
    void toggleIOMode();

    // get the IOMode for this IO handler
    EnumIO getIOMode();

    // whether the internal storage is empty
    boolean isInternalStorageEmpty();

    // whether the internal storage is full
    boolean isInternalStorageFull();

    // whether the item storage is empty
    boolean isItemStorageEmpty(ItemStack stack);

    // whether the item storage is full
    boolean isItemStorageFull(ItemStack stack);

    // returns the current storage amount for the internal storage
    int getInternalStorageStoredAmount();

    // returns the current storage amount for the item storage
    int getItemStorageStoredAmount(ItemStack stack);

    // returns the current processing rate for the internal storage
    int getInternalStorageInputRate();

    // returns the current processing rate for the internal storage
    int getInternalStorageOutputRate();

    // returns the current processing rate for the item storage
    int getItemStorageInputRate(ItemStack stack);

    // returns the current processing rate for the item storage
    int getItemStorageOutputRate(ItemStack stack);

    // transfer X amount of the resource from the item storage into the internal storage
    int transferFromItemStorageToInternalStorage(ItemStack stack, int amount);

    // transfer X amount of the resource from the internal storage into the item storage
    int transferFromInternalStorageToItemStorage(ItemStack stack, int amount);

    // how many items to process per buffer
    default int howManyItemsToProcessPerBufferSlot() {
        // The number of items pulled into the buffer slot at once when it is empty; processItem
        // works on that whole stack as one unit.
        return 1;
    }

    // the minimum unit an item storage must have at once for it to be processed, default to 1
    default int getItemStorageMinimumTransferUnitSize(ItemStack stack) {
        // processItem returns false without transferring when the internal side's rate is below
        // this, so a rate of 0 against the default of 1 never moves anything.
        return 1;
    }

    // whether the internal storage can be processed - relative to the IO mode
    default boolean canProcess() {
        // An INPUT handler needs room and a nonzero input rate; an OUTPUT handler needs something
        // stored and a nonzero output rate. When this is false, tick does nothing, not even fill
        // the buffer.
        return (getIOMode() == EnumIO.INPUT) ? (!isInternalStorageFull() && getInternalStorageInputRate() != 0) : (!isInternalStorageEmpty() && getInternalStorageOutputRate() != 0);
    }

    // check if an item storage can be processed - relative to the IO mode
    default boolean canItemBeProcessed(ItemStack stack) {
        // An empty stack is never processable, so tick does not process an empty buffer.
        if (stack.m_41619_())
            return false;
        // In INPUT mode the item must hold something to drain; in OUTPUT mode it must have room to
        // fill.
        return (getIOMode() == EnumIO.INPUT) ? !isItemStorageEmpty(stack) : !isItemStorageFull(stack);
    }

    // whether the processing is considered complete
    default boolean isProcessingComplete(ItemStack stack) {
        // Completion is the item's state, not the internal storage's: empty when draining, full
        // when filling.
        return (getIOMode() == EnumIO.INPUT) ? isItemStorageEmpty(stack) : isItemStorageFull(stack);
    }

    // processes an item, returns true when it can be moved onto the output to free up the buffer slot
    default boolean processItem(ItemStack stack) {
        // Returns true only when the stack may leave the buffer: either it is complete or a first
        // transfer changed neither stored amount. A first transfer that moves nothing therefore
        // ejects the item, for example when the internal storage has no room.
        int move = 0; // the amount moved
        // Amounts are read before the first transfer so the "nothing moved" check compares real
        // stored values, not the transfer's return value.
        int itemStorageStoredAmountBeforeMovement = getItemStorageStoredAmount(stack);
        int internalStorageStoredAmountBeforeMovement = getInternalStorageStoredAmount();

        // for inputs
        if (getIOMode() == EnumIO.INPUT) {
            // The first transfer is limited to the smaller of the two rates, for example input 50
            // and item output 20 gives 20.
            int inputRate = getInternalStorageInputRate();
            int outputRate = getItemStorageOutputRate(stack);

            // if the rate can't cover the minimum transfer unit amount we might as well return
            if (inputRate < getItemStorageMinimumTransferUnitSize(stack))
                return false;

            // transfer what we can here
            move += transferFromItemStorageToInternalStorage(stack, Math.min(inputRate, outputRate));

            // nothing happened, so the item can leave the buffer slot
            if (internalStorageStoredAmountBeforeMovement == getInternalStorageStoredAmount() && itemStorageStoredAmountBeforeMovement == getItemStorageStoredAmount(stack))
                return true;

            // if we are ignoring storage rates for input, do it until it is empty, or we reach the limit for the tick!
            if (areRatesForInputIgnored()) {
                // The counter is checked after each transfer, so up to limit + 1 transfers run
                // before the method gives up for this tick with false.
                int processes = 0;
                while (!isProcessingComplete(stack)) {
                    // if nothing moved, the item isn't done
                    if (transferFromItemStorageToInternalStorage(stack, Integer.MAX_VALUE) == 0)
                        return false;
                    // stop processing if we reached our limit for the tick
                    if (processes++ >= getAllowedProcessesPerTick())
                        return false;
                }
                // Reached only when the item is fully drained.
                return true;
            }
            // otherwise we have to follow our input and output rates and ensure we dont break them!

            if (isInternalStorageInputRateIgnored() || isItemOutputRateIgnored()) {
                // determine our target rate (not always internal storage, but can be!)
                int target = isInternalStorageInputRateIgnored() ? getItemStorageOutputRate(stack) : getInternalStorageInputRate();

                // The bounded loop runs when exactly one side ignores its rate; the target is the
                // other side's rate. The first transfer already counts toward it, for example a
                // target of 100 after moving 20 leaves 80 to request.
                int setOutput;
                // The counter is checked before each transfer here, so at most "limit" extra
                // transfers run.
                int processes = 0; // the amount of individual storage processes attempted

                // keep moving as long as our target is greater than 0 and the storage isnt empty
                while ((target - move) > 0 && !isProcessingComplete(stack)) {

                    // Stop if we've hit the processing limit for this tick
                    if (processes++ >= getAllowedProcessesPerTick())
                        return false;

                    // move those items from the input to the output at a rate up to our target amount
                    setOutput = transferFromItemStorageToInternalStorage(stack, target - move);

                    // if nothing moved, stop
                    if (setOutput == 0)
                        return false;

                    // Accumulates toward the target; the loop stops once the target is met even if
                    // the item is not complete.
                    move += setOutput;
                }
            }
            // When neither rate is ignored, only the single rate-limited transfer above happens
            // each tick.
            return isProcessingComplete(stack);
        }
        // for outputs
        if (getIOMode() == EnumIO.OUTPUT) {
            // Mirror of the INPUT branch, with the internal storage as source and the item as
            // sink.
            int outputRate = getInternalStorageOutputRate();
            int inputRate = getItemStorageInputRate(stack);

            // if the rate can't cover the minimum transfer unit amount we might as well return
            if (outputRate < getItemStorageMinimumTransferUnitSize(stack))
                return false;

            // Transfer what we can here
            move += transferFromInternalStorageToItemStorage(stack, Math.min(outputRate, inputRate));

            // nothing happened, so the item can leave the buffer slot
            if (internalStorageStoredAmountBeforeMovement == getInternalStorageStoredAmount() && itemStorageStoredAmountBeforeMovement == getItemStorageStoredAmount(stack))
                return true;

            // if we are ignoring storage rates for output, do it until it is full, or we reach the limit for the tick!
            if (areRatesForOutputIgnored()) {
                // Unbounded fill loop; the same limit + 1 transfer cap applies as on input.
                int processes = 0;
                while (!isProcessingComplete(stack)) {
                    // if nothing moved, the item isn't done
                    if (transferFromInternalStorageToItemStorage(stack, Integer.MAX_VALUE) == 0)
                        return false;
                    // stop processing if we reached our limit for the tick
                    if (processes++ >= getAllowedProcessesPerTick())
                        return false;
                }
                // Reached only when the item is full.
                return true;
            }
            // otherwise we have to follow our input and output rates and ensure we dont break them!

            if (isInternalStorageOutputRateIgnored() || isItemInputRateIgnored()) {
                // determine our target rate (not always internal storage, but can be!)
                int target = isInternalStorageOutputRateIgnored() ? getItemStorageInputRate(stack) : getInternalStorageOutputRate();

                // The target follows the bounded-loop rule of the INPUT branch.
                int setOutput;
                // The counter is checked before each transfer.
                int processes = 0; // the amount of individual storage processes attempted

                // keep moving as long as our target is greater than 0 and the storage isnt full
                while ((target - move) > 0 && !isProcessingComplete(stack)) {

                    // Stop if we've hit the processing limit for this tick
                    if (processes++ >= getAllowedProcessesPerTick())
                        return false;

                    // move those items from the input to the output at a rate up to our target amount
                    setOutput = transferFromInternalStorageToItemStorage(stack, target - move);

                    // if nothing moved, stop
                    if (setOutput == 0)
                        return false;

                    // Accumulates toward the target.
                    move += setOutput;
                }
            }

            // A partial fill returns false, so the item stays in the buffer for the next tick.
            return isProcessingComplete(stack);
        }

        // Reached only when ioMode is neither INPUT nor OUTPUT, for example null.
        return false;
    }

}
