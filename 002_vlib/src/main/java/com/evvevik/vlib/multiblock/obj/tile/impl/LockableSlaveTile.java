/*
 * A lockable block entity that links to at most one controller by position. A link is taken only
 * when the current one is missing or no longer valid, and validity is checked live against the
 * controller's isSlave. The position is saved only while it is still valid, or while it can't be
 * checked because that position isn't loaded.
 */
package com.evvevik.vlib.multiblock.obj.tile.impl;

import com.evvevik.vlib.core.obj.tileentity.VLLockableTileEntity;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.nbt.NBTBuilder;
import com.evvevik.vlib.multiblock.obj.tile.IController;
import com.evvevik.vlib.multiblock.obj.tile.ISlave;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class LockableSlaveTile extends VLLockableTileEntity implements ISlave {

    private BlockPos controllerPosition;

    protected LockableSlaveTile (BlockEntityType<?> tileEntityType, BlockPos pos, BlockState state) {
        super(tileEntityType, pos, state);

        this.controllerPosition = null;
    }

    /**
     * A stored position that fails hasController counts as free, so a stale link is overwritten. A
     * valid one makes this return false and keeps the current controller.
     */
    @Override
    public boolean setController (IController controller) {
        if (!this.hasController()) {
            this.controllerPosition = controller.getPosition();
            this.m_6596_();
            return true;
        }

        return false;
    }

    @Override
    public boolean hasController () {
        if (this.controllerPosition == null)
            return false;

        // A stored position alone is not enough: the block entity there must be an IController
        // that still reports this block's position as a slave.
        BlockEntity te = this.m_58904_().m_7702_(this.controllerPosition);

        if (te instanceof IController) {
            return ((IController) te).isSlave(this.m_58899_());
        }

        return false;
    }

    @Override
    public void removeController (BlockPos pos) {
        // Clears only when the given position matches the stored one; positions of other
        // controllers are ignored.
        if (pos.equals(this.controllerPosition)) {
            this.controllerPosition = null;
        }
    }

    @Override
    @Nullable
    public BlockPos getController () {
        return this.controllerPosition;
    }

    private boolean shouldSaveController () {
        if (this.controllerPosition == null)
            return false;

        // if the controller's position isn't loaded, keep the stored position;
        // otherwise only save it while that controller still counts us as a slave
        return !this.m_58904_().m_46805_(this.controllerPosition) || this.hasController();
    }

    @Override
    public CompoundTag save (CompoundTag nbt, SaveDataType type) {
        // ITEM saves never carry the link. Otherwise x, y and z go as ints under "cont", before
        // the superclass data.
        if ((type != SaveDataType.ITEM) && this.shouldSaveController()) {
            nbt.m_128365_("cont", NBTBuilder.create()
                    .putInt("x", this.controllerPosition.m_123341_())
                    .putInt("y", this.controllerPosition.m_123342_())
                    .putInt("z", this.controllerPosition.m_123343_())
                    .build());
        }

        return super.save(nbt, type);
    }

    @Override
    public void load (CompoundTag nbt, SaveDataType type) {
        // Without "cont", the current position is kept, which is null for a fresh tile.
        if (nbt.m_128441_("cont")) {
            CompoundTag cont = nbt.m_128469_("cont");
            this.controllerPosition = new BlockPos(cont.m_128451_("x"), cont.m_128451_("y"), cont.m_128451_("z"));
        }

        super.load(nbt, type);
    }

}
