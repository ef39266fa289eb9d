/*
 * Splits each tick of a lockable block entity into serverTick or clientTick, followed by
 * commonTick. All three hooks are empty by default. tick is final, so subclasses hook in only
 * through them. When the disabler reports the same tick, none of them run.
 */
package com.evvevik.vlib.core.obj.tileentity.tick;

import com.evvevik.vlib.core.obj.tileentity.VLLockableTileEntity;
import com.evvevik.vlib.core.obj.tileentity.base.tick.AccelerationDisabler;
import com.evvevik.vlib.core.obj.tileentity.base.tick.ITickingTile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

@Deprecated
public abstract class VLTickableLockableTile extends VLLockableTileEntity implements ITickingTile {
    /**
     * Built with a reference to disableTickAcceleration, so a subclass override of that method
     * supplies the disabler's setting.
     */
    protected AccelerationDisabler tick = new AccelerationDisabler(this::disableTickAcceleration);
    public VLTickableLockableTile( BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);
    }

    @Override
    public final void tick() {
        if (tick.isSameTick(f_58857_)) {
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

    protected boolean disableTickAcceleration(){
        return true;
    }

    protected void clientTick(){};

    protected void serverTick(){};

    protected void commonTick(){};
}
