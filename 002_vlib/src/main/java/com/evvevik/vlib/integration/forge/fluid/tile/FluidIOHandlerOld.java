/*
 * Runs a timed loop that moves one fluid container at a time between a tank and a container's
 * input and output slots. Every `delay` calls to tick, one item taken from the input slot goes
 * into a one-slot buffer. The buffered item is then emptied into the tank or filled from it,
 * depending on mode, and the result is pushed toward the output slot. Whatever insertItem hands
 * back stays in the buffer for the next cycle. Only the buffer is saved to and loaded from NBT.
 */
package com.evvevik.vlib.integration.forge.fluid.tile;

import com.evvevik.vlib.core.io.nbt.INBTSerializer;
import com.evvevik.vlib.core.obj.container.item.VLInventory;
import com.evvevik.vlib.core.util.convenience.ITick;
import com.evvevik.vlib.core.util.enums.EnumIO;
import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.core.util.logic.lambda.Function1a;
import com.evvevik.vlib.core.util.obj.InventoryUtils;
import com.evvevik.vlib.integration.forge.fluid.IVLFluidTank;
import com.evvevik.vlib.integration.forge.fluid.VLFluidTankPrecise;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidUtil;

public class FluidIOHandlerOld implements ITick, INBTSerializer {

    private final Action setChangedMethod;

    private final Container fluidIO;
    private final IVLFluidTank tank;
    /**
     * Number of tick calls between work cycles; both shorter constructors use 10.
     */
    private final int delay;


    /**
     * Holds at most one container between cycles, and it persists across saves under the key
     * "buff".
     */
    protected VLInventory fluidIOBuffer;

    /**
     * Slot indexes within fluidIO, defaulting to 0 for input and 1 for output; changeIOSlots
     * replaces both.
     */
    protected int fluidContainerInput = 0;
    protected int fluidContainerOutput = 1;

    /**
     * Main input/output mode for this ioHandler. will determine what
     * kind of fluid actions are allowed for this ioHandler
     *
     * INPUT = Fluids from containers will be poured into the FluidTank.
     * OUTPUT = FluidTank fluids will pour into containers.
     *
     */
    protected EnumIO mode;

    public FluidIOHandlerOld(Container fluidIO, IVLFluidTank tank, EnumIO mode, Action setChangedMethod, int delay) {
        this.fluidIO = fluidIO;
        this.tank = tank;
        this.delay = delay;
        fluidIOBuffer = new VLInventory(1);
        this.setChangedMethod = setChangedMethod;
        this.mode = mode;
    }

    public FluidIOHandlerOld(Container fluidIO, IVLFluidTank tank, EnumIO mode, Function1a<Fluid,Boolean> fluidChecker, Action setChangedMethod){
        this(fluidIO, tank,mode,setChangedMethod,10);
    }

    /**
     * Uses a no-op setChangedMethod and a delay of 10.
     */
    public FluidIOHandlerOld(Container fluidIO, VLFluidTankPrecise tank, EnumIO mode){
        this(fluidIO, tank,mode,()->{},10);
    }

    private int tickFill = 0;

    public void changeIOSlots(int in, int out){
        fluidContainerInput = in;
        fluidContainerOutput = out;
    }

    @Override
    public void tick() {

        tickFill++;

        // With a delay of 10, the work runs on the tenth call, and the counter then restarts at 0.
        if(tickFill >= delay){
            tickFill = 0;

            // The buffer is refilled only when it matches ItemStack.f_41583_ and tankIsValid
            // allows a full 1000-unit move. fluidIO.m_7407_ is applied to the input slot only if
            // the copied stack left the buffer different from f_41583_.
            if(fluidIOBuffer.m_8020_(0).equals(ItemStack.f_41583_) && tankIsValid()){
                ItemStack stackCopy = fluidIO.m_8020_(fluidContainerInput).m_41777_();
                stackCopy.m_41764_(1);
                fluidIOBuffer.m_6836_(0, stackCopy);
                if(fluidIOBuffer.m_8020_(0) != ItemStack.f_41583_){
                    fluidIO.m_7407_(fluidContainerInput, 1);
                }
            }

            if(fluidIOBuffer.m_8020_(0) != ItemStack.f_41583_){
                FluidActionResult res;

                if(mode == EnumIO.INPUT){
                    res = fillMode();
                }else{
                    res = emptyMode();
                }
                // On success, the processed container goes toward the output slot. On failure, the
                // unprocessed buffer item goes there instead, so a container that cannot be used
                // does not block the buffer. In both cases, the stack returned by insertItem
                // becomes the new buffer content.
                if(res.isSuccess()){

                    ItemStack stack = InventoryUtils.insertItem(fluidIO, fluidContainerOutput, res.getResult(), false);
                    fluidIOBuffer.m_6836_(0, stack);

                }else{

                    ItemStack stack = InventoryUtils.insertItem(fluidIO, fluidContainerOutput, fluidIOBuffer.m_8020_(0), false);
                    fluidIOBuffer.m_6836_(0, stack);

                }

                setChangedMethod.execute();
            }else{

                ItemStack stack = InventoryUtils.insertItem(fluidIO, fluidContainerOutput, fluidIOBuffer.m_8020_(0), false);
                fluidIOBuffer.m_6836_(0, stack);

                setChangedMethod.execute();
            }



        }
    }

    /**
     * INPUT needs at least 1000 free space: with a capacity of 16000, the amount must be below
     * 15001. Any other mode needs at least 1000 stored, since the amount must exceed 999.
     */
    private boolean tankIsValid(){
        return mode == EnumIO.INPUT  ? tank.getFluidAmount() < tank.getCapacity()-999 : tank.getFluidAmount() > 999;
    }

    /**
     * The tank's capacity is passed as maxAmount, so the container itself limits how much moves.
     */
    private FluidActionResult fillMode() {

        return FluidUtil.tryEmptyContainer(fluidIOBuffer.m_8020_(0),tank,tank.getCapacity(),null,true);

    }

    private FluidActionResult emptyMode() {

       return FluidUtil.tryFillContainer(fluidIOBuffer.m_8020_(0),tank,tank.getCapacity(),null,true);
    }


    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("buff",fluidIOBuffer.serializeNBT());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        if(nbt.m_128441_("buff")){
            fluidIOBuffer.deserializeNBT(nbt.m_128469_("buff"));
        }

    }
}
