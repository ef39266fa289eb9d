package com.evvevik.vlib.core.obj.container;

import com.evvevik.vlib.core.util.enums.EnumIO;
import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.core.util.obj.InventoryUtils;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Base handler over a Container holding input, buffer and output slots, default indices 0, 1 and
 * 2. Subclasses supply the storage and rate methods.
 */
public abstract class IOHandler implements IIOHandler {

    protected final Container ioSlots;
    /**
     * Called after the buffer slot gets an item and after each processing pass, so the owner can
     * mark itself changed. It defaults to a no-op.
     */
    protected final Action setChangedMethod;
    protected EnumIO ioMode;
    protected int inputSlotIndex = 0;
    protected int bufferSlotIndex = 1;
    protected int outputSlotIndex = 2;

    /**
     * All four rate-ignore flags start false, so by default only the single rate-limited transfer
     * runs per tick.
     */
    private boolean ignoreInternalStorageInputRate = false;
    private boolean ignoreInternalStorageOutputRate = false;
    private boolean ignoreItemInputRate = false;
    private boolean ignoreItemOutputRate = false;

    public IOHandler(Container ioSlots, EnumIO ioMode) {
        // Without a callback, changes are not reported.
        this(ioSlots, ioMode, () -> {});
    }

    public IOHandler(Container ioSlots, EnumIO ioMode, Action setChangedMethod) {
        this.ioSlots = ioSlots;
        this.ioMode = ioMode;
        this.setChangedMethod = setChangedMethod;
    }

    // toggles between utilizing an item storage as input or output
    @Override
    public void toggleIOMode() {
        // Any value other than INPUT, including null, becomes INPUT.
        ioMode = ioMode == EnumIO.INPUT ? EnumIO.OUTPUT : EnumIO.INPUT;
    }

    // get the IOMode for this IO handler
    @Override
    public EnumIO getIOMode() {
        return ioMode;
    }

    // whether the internal storage responsible for input can ignore its processing rate
    @Override
    public void ignoreInternalStorageInputRate(boolean ignore) {
        this.ignoreInternalStorageInputRate = ignore;
    }

    // whether the internal storage responsible for output can ignore its processing rate
    @Override
    public void ignoreInternalStorageOutputRate(boolean ignore) {
        this.ignoreInternalStorageOutputRate = ignore;
    }

    // whether the item storage responsible for input can ignore its processing rate
    @Override
    public void ignoreItemStorageInputRate(boolean ignore) {
        this.ignoreItemInputRate = ignore;
    }

    // whether the item storage responsible for output can ignore its processing rate
    @Override
    public void ignoreItemStorageOutputRate(boolean ignore) {
        this.ignoreItemOutputRate = ignore;
    }

    // whether or not the internal storage responsible for input ignores its input rate
    @Override
    public boolean isInternalStorageInputRateIgnored() {
        return ignoreInternalStorageInputRate;
    }

    // whether or not the internal storage responsible for output ignores its output rate
    @Override
    public boolean isInternalStorageOutputRateIgnored() {
        return ignoreInternalStorageOutputRate;
    }

    // whether or not the item storage responsible for input ignores its input rate
    @Override
    public boolean isItemInputRateIgnored() {
        return ignoreItemInputRate;
    }

    // whether or not the item storage responsible for output ignores its output rate
    @Override
    public boolean isItemOutputRateIgnored() {
        return ignoreItemOutputRate;
    }

    // indexing for input storage, buffer slot, and output storage retrieval
    @Override
    public void setInputSlotIndex(int index) {
        this.inputSlotIndex = index;
    }

    /**
     * No bounds check; an index outside the container fails when tick reads it.
     */
    @Override
    public void setBufferSlotIndex(int index) {
        // The buffer holds at most one stack that is being processed at a time.
        this.bufferSlotIndex = index;
    }

    @Override
    public void setOutputSlotIndex(int index) {
        this.outputSlotIndex = index;
    }

    // handles the processing
    @Override
    public void tick() {
        // moves from the input slot to the buffer slot
        // only when the buffer slot is empty
        // we check canProcess first!
        if (canProcess()) {

            // if the buffer slot is empty, try to move!
            if (ioSlots.m_8020_(bufferSlotIndex).m_41619_() && !InventoryUtils.moveItem(ioSlots, inputSlotIndex, bufferSlotIndex, howManyItemsToProcessPerBufferSlot(), false).m_41619_())
                setChangedMethod.execute();

            // is there an item in the buffer slot?
            ItemStack bufferSlotItemStack = ioSlots.m_8020_(bufferSlotIndex);

            // if not, no need to do anything
            if (!bufferSlotItemStack.m_41619_()) {
                // does it have an item storage that can be processed?
                if (canItemBeProcessed(bufferSlotItemStack)) {

                    // if so, then process the item
                    if (processItem(bufferSlotItemStack))
                        // if the processed item is completely processed
                        // Move it out!
                        InventoryUtils.moveItem(ioSlots, bufferSlotIndex, outputSlotIndex, 1, false);
                } else
                    // if not, we can move our buffered contents out since they're not moving in
                    InventoryUtils.moveItem(ioSlots, bufferSlotIndex, outputSlotIndex, howManyItemsToProcessPerBufferSlot(), false);

                // set changed after the fact
                setChangedMethod.execute();
            }

        }
    }

}
