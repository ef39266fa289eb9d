/*
 * Block entity for one member block of a multiblock that remembers the position of the controller
 * it is bound to and hands player use on to that controller. setController binds only when there
 * is no live link. hasController confirms the stored position against the controller's own slave
 * check. removeController clears the link only for a matching position. The position is kept in a
 * nested "cont" tag of x, y and z integers, which is left out of ITEM saves and dropped once the
 * link is known to be broken.
 */
package com.evvevik.vlib.multiblock.obj.tile.impl;

import com.evvevik.vlib.core.obj.tileentity.VLTileEntity;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.nbt.NBTBuilder;
import com.evvevik.vlib.multiblock.obj.tile.IController;
import com.evvevik.vlib.multiblock.obj.tile.ISlave;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SlaveTile extends VLTileEntity implements ISlave {

    /**
     * Null means unbound; set by setController or load, cleared by removeController.
     */
    private BlockPos controllerPosition = null;

    public SlaveTile(BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);
    }

    /**
     * Does nothing unless the link is live and the block entity at the stored position is a
     * ControllerTile; only then does that controller open its GUI for the player.
     */
    public void onUse(Player playerEntity) {
        if (hasController()) {
            BlockEntity te = this.f_58857_.m_7702_(controllerPosition);
            if (te instanceof ControllerTile) {
                ControllerTile contTE = (ControllerTile) te;
                contTE.openGui(playerEntity);
            }
        }
    }

    @Override
    public boolean setController(IController controller) {
        // A stale position whose controller no longer accepts this block counts as no controller
        // and is overwritten; a live link is never replaced, and false is returned instead.
        if (!hasController()) {
            controllerPosition = controller.getPosition();
            m_6596_();
            return true;
        }
        return false;
    }

    @Override
    public boolean hasController() {
        if (controllerPosition == null)
            return false;

        // The link is live only when both sides agree: the block entity at the stored position
        // must be an IController whose isSlave accepts this block's own position.
        BlockEntity te = this.m_58904_().m_7702_(controllerPosition);
        if (te instanceof IController) {
            IController controller = (IController) te;
            return controller.isSlave(m_58899_());
        }

        return false;
    }

    @Override
    public void removeController(BlockPos pos) {
        // Compares against the passed position, so a call from some other controller leaves the
        // link untouched.
        if (pos.equals(controllerPosition)) {
            controllerPosition = null;
            m_6596_();
        }
    }

    @Override
    @Nullable
    public BlockPos getController() {
        return controllerPosition;
    }

    /**
     * Returns false when unbound and true when the position cannot be checked; otherwise it defers
     * to hasController, so a broken link is dropped on the next save.
     */
    private boolean shouldSaveController() {
        if (controllerPosition == null)
            return false;

        // Keep the link while the controller's position is not loaded and cannot be checked
        return !this.m_58904_().m_46805_(controllerPosition) || hasController();
    }

    @Override
    public CompoundTag save(CompoundTag nbt, SaveDataType d) {
        // ITEM saves never carry the link. For a controller at (10, 64, -3) the nested tag holds
        // x=10, y=64, z=-3, and the parent's data follows in the same compound.
        if (d != SaveDataType.ITEM && shouldSaveController())
            nbt.m_128365_("cont", NBTBuilder.create().putInt("x", controllerPosition.m_123341_()).putInt("y", controllerPosition.m_123342_())
                            .putInt("z", controllerPosition.m_123343_()).build());

        return super.save(nbt, d);
    }

    @Override
    public void load(CompoundTag nbt, SaveDataType d) {
        // Without a "cont" tag the field keeps its current value rather than being reset to null.
        if (nbt.m_128441_("cont")) {
            CompoundTag cont = nbt.m_128469_("cont");
            controllerPosition = new BlockPos(cont.m_128451_("x"), cont.m_128451_("y"), cont.m_128451_("z"));
        }
        super.load(nbt, d);
    }
}
