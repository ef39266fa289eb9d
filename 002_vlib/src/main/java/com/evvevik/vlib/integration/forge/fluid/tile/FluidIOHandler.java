/*
 * Implements the IOHandler storage hooks for fluids, with an IVLFluidTank as the internal storage
 * and an ItemStack's fluid capability as the item storage. Every item-side query first resolves a
 * handler through ForgeFluidUtil.getFluidHandlerFromItemStack, and a stack without one reports 0
 * stored and a rate of 0. Buckets move only in whole 1000-unit steps. After a transfer, the
 * resulting container stack is written into ioSlots at bufferSlotIndex. Rates come from the tank
 * when it implements IConfigurableIORate; otherwise they come from two local fields.
 */
package com.evvevik.vlib.integration.forge.fluid.tile;

import com.evvevik.vlib.core.obj.container.IOHandler;
import com.evvevik.vlib.core.obj.container.rateconfig.IConfigurableIORate;
import com.evvevik.vlib.core.util.enums.EnumIO;
import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.core.util.obj.FluidUtils;
import com.evvevik.vlib.integration.forge.fluid.IConfigurableIORateForgeFluid;
import com.evvevik.vlib.integration.forge.fluid.IVLFluidTank;
import com.evvevik.vlib.integration.forge.fluid.util.ForgeFluidUtil;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public class FluidIOHandler extends IOHandler{

    /**
     * Only tank index 0 is read, so a multi-tank handler is treated as its first tank.
     */
    private final IVLFluidTank internalTank;

    /**
     * Fallback rates, used only when internalTank is not an IConfigurableIORate. Both start at
     * Integer.MAX_VALUE.
     */
    private int internalTankInputRate;
    private int internalTankOutputRate;


    public FluidIOHandler(Container ioSlots, EnumIO ioMode, IVLFluidTank internalTank) {
        super(ioSlots, ioMode);
        this.internalTankInputRate = Integer.MAX_VALUE;
        this.internalTankOutputRate = Integer.MAX_VALUE;
        this.internalTank = internalTank;
    }

    public FluidIOHandler(Container ioSlots, EnumIO ioMode, IVLFluidTank internalTank, Action setChangedMethod) {
        super(ioSlots, ioMode, setChangedMethod);
        this.internalTankInputRate = Integer.MAX_VALUE;
        this.internalTankOutputRate = Integer.MAX_VALUE;
        this.internalTank = internalTank;
    }

    /**
     * A bucket reports 1000, which matches the whole-bucket checks in both transfer methods.
     */
    @Override
    public int getItemStorageMinimumTransferUnitSize(ItemStack itemStack){
        if(FluidUtils.isBucket(itemStack)){
            return 1000;
        }else{
            return super.getItemStorageMinimumTransferUnitSize(itemStack);
        }
    }

    /**
     * Empties the stack into internalTank for real, with at most maxAmount moved. The amount moved
     * is measured as the stack's stored amount before minus the result's stored amount. On
     * failure, the untouched stack is put back in the buffer slot and 0 is returned.
     */
    @Override
    public int transferFromItemStorageToInternalStorage(ItemStack itemStack, int maxAmount) {

        //buckets can only be emptied as a whole
        if(FluidUtils.isBucket(itemStack) && maxAmount < 1000){
            return 0;
        }

        // The null argument means no player is involved, and true executes the transfer rather
        // than simulating it.
        FluidActionResult res = FluidUtil.tryEmptyContainer(itemStack,internalTank, maxAmount, null,true);

        if(res.isSuccess()){
            ioSlots.m_6836_(bufferSlotIndex, res.getResult());
            // For example, a full bucket holds 1000 and the resulting empty bucket holds 0, so
            // 1000 is reported as moved.
            int returnVal = getItemStorageStoredAmount(itemStack) - getItemStorageStoredAmount(res.getResult());

            IFluidHandler itemStackFluidHandler = ForgeFluidUtil.getFluidHandlerFromItemStack(itemStack);

            if(itemStackFluidHandler != null){
                // The original itemStack's own handler is drained by the same amount, so that
                // stack also reports the lowered content.
                itemStackFluidHandler.drain(returnVal, IFluidHandler.FluidAction.EXECUTE);
            }

            return returnVal;
        }else{
            ioSlots.m_6836_(bufferSlotIndex, itemStack);
            return 0;
        }
    }

    /**
     * Fills the stack from internalTank through ForgeFluidUtil.tryFluidTransfer, so the
     * whole-bucket rule applies here as well. It returns the amount moved, or 0 when the stack has
     * no fluid handler.
     */
    @Override
    public int transferFromInternalStorageToItemStorage(ItemStack itemStack, int maxAmount) {

        IFluidHandler itemStackFluidHandler = ForgeFluidUtil.getFluidHandlerFromItemStack(itemStack);

        if(itemStackFluidHandler != null){
            int moved = ForgeFluidUtil.tryFluidTransfer(itemStackFluidHandler,internalTank,maxAmount,true).getAmount();
            // A filled bucket is a new stack: it goes into the buffer slot, as on input.
            if(itemStackFluidHandler instanceof IFluidHandlerItem) ioSlots.m_6836_(bufferSlotIndex, ((IFluidHandlerItem)itemStackFluidHandler).getContainer());
            return moved;
        }

        return 0;
    }





    @Override
    public boolean isInternalStorageEmpty() {
        return internalTank.getFluidInTank(0).isEmpty();
    }

    @Override
    public boolean isInternalStorageFull() {
        // The tank counts as full only when tank 0's amount is exactly equal to its capacity.
        return internalTank.getFluidInTank(0).getAmount() == internalTank.getTankCapacity(0);
    }

    /**
     * A stack with no fluid handler counts as empty here and also as full in isItemStorageFull.
     */
    @Override
    public boolean isItemStorageEmpty(ItemStack itemStack) {
        IFluidHandler itemStackFluidHandler = ForgeFluidUtil.getFluidHandlerFromItemStack(itemStack);

        if(itemStackFluidHandler != null){
            return itemStackFluidHandler.getFluidInTank(0).getAmount() == 0;
        }else{
            return true;
        }
    }

    @Override
    public boolean isItemStorageFull(ItemStack itemStack) {
        IFluidHandler itemStackFluidHandler = ForgeFluidUtil.getFluidHandlerFromItemStack(itemStack);

        if(itemStackFluidHandler != null){
            return itemStackFluidHandler.getFluidInTank(0).getAmount() == itemStackFluidHandler.getTankCapacity(0);
        }else{
            return true;
        }
    }

    @Override
    public int getInternalStorageStoredAmount() {
        return internalTank.getFluidInTank(0).getAmount();
    }

    @Override
    public int getItemStorageStoredAmount(ItemStack itemStack) {
        IFluidHandler itemStackFluidHandler = ForgeFluidUtil.getFluidHandlerFromItemStack(itemStack);

        if(itemStackFluidHandler != null){
            return itemStackFluidHandler.getFluidInTank(0).getAmount();
        }

        return 0;
    }


    /**
     * Reads the rate from the same place the setter writes it: the tank if it is configurable,
     * otherwise the local field.
     */
    @Override
    public int getInternalStorageInputRate() {
        if(internalTank instanceof IConfigurableIORate){
            return ((IConfigurableIORate)internalTank).getInputRate();
        }else{
            return internalTankInputRate;
        }
    }

    @Override
    public int getInternalStorageOutputRate() {
        if(internalTank instanceof IConfigurableIORate){
            return ((IConfigurableIORate)internalTank).getOutputRate();
        }else{
            return internalTankOutputRate;
        }
    }

    /**
     * Writes through to the tank when it implements IConfigurableIORate, so the local field then
     * stays at its previous value.
     */
    public void setInternalStorageInputRate(int rate) {
        if(internalTank instanceof IConfigurableIORate){
            ((IConfigurableIORate)internalTank).setInputRate(rate);
        }else{
            internalTankInputRate = rate;
        }
    }

    public void setInternalStorageOutputRate(int rate) {
        if(internalTank instanceof IConfigurableIORate){
            ((IConfigurableIORate)internalTank).setOutputRate(rate);
        }else{
            internalTankOutputRate = rate;
        }
    }

    /**
     * Without a handler the rate is 0. With a handler that does not implement
     * IConfigurableIORateForgeFluid, the rate is Integer.MAX_VALUE.
     */
    @Override
    public int getItemStorageInputRate(ItemStack itemStack) {
        IFluidHandler itemStackFluidHandler = ForgeFluidUtil.getFluidHandlerFromItemStack(itemStack);

        if(itemStackFluidHandler != null){
            if(itemStackFluidHandler instanceof IConfigurableIORateForgeFluid){
                return ((IConfigurableIORate)itemStackFluidHandler).getInputRate();
            }else{
                return Integer.MAX_VALUE;
            }
        }

        return 0;
    }

    @Override
    public int getItemStorageOutputRate(ItemStack itemStack) {
        IFluidHandler itemStackFluidHandler = ForgeFluidUtil.getFluidHandlerFromItemStack(itemStack);

        if(itemStackFluidHandler != null){
            if(itemStackFluidHandler instanceof IConfigurableIORateForgeFluid){
                return ((IConfigurableIORate)itemStackFluidHandler).getOutputRate();
            }else{
                return Integer.MAX_VALUE;
            }
        }

        return 0;
    }
}
