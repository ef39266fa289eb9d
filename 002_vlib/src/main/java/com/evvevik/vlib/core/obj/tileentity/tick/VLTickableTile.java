/*
 * Splits each tick of a plain block entity into serverTick or clientTick, followed by commonTick.
 * All three hooks are empty by default. tick is final, so subclasses hook in only through them.
 * When the disabler reports the same tick, none of them run.
 */
package com.evvevik.vlib.core.obj.tileentity.tick;

import com.evvevik.vlib.core.obj.tileentity.VLTileEntity;
import com.evvevik.vlib.core.obj.tileentity.base.tick.AccelerationDisabler;
import com.evvevik.vlib.core.obj.tileentity.base.tick.ITickingTile;
import com.evvevik.vlib.core.obj.tileentity.module.base.IModuleBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

@Deprecated
public class VLTickableTile extends VLTileEntity implements ITickingTile {
    /**
     * Built with a reference to disableTickAcceleration, so a subclass override of that method
     * supplies the disabler's setting.
     */
    protected AccelerationDisabler tick = new AccelerationDisabler(this::disableTickAcceleration);

    public VLTickableTile(BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);

    }

    /**
     * Only rejects a null builder with a NullPointerException and does nothing further with a
     * non-null one.
     */
    protected void setupModule(IModuleBuilder builder) {
        if (builder == null) {
            throw new NullPointerException("IModuleBuilder should not be null");
        }
    }

    protected boolean disableTickAcceleration(){
        return true;
    }

    @Override
    public final void tick() {
        if (tick.isSameTick(this.f_58857_)){
            // Skip accelerated tick
            return;
        }

        // When m_5776_ on the level returns false, serverTick runs, otherwise clientTick;
        // commonTick runs after either.
        if (!this.f_58857_.m_5776_()){
            this.serverTick();
        }
        else{
            this.clientTick();
        }
        this.commonTick();
    }

    protected void clientTick(){};

    protected void serverTick(){};

    protected void commonTick(){};
}
