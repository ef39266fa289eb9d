/*
 * Fills each position lacking a component-valid block entity with a ghost block that shows the
 * component's placement item, without touching the player's inventory. Occupied positions, and
 * components whose placement item is the ItemStack.f_41583_ constant, are skipped silently.
 * Because doWork returns true on every path, the requeue flag never causes a retry.
 */
package com.evvevik.vlib.multiblock.autoutil;

import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.multiblock.MMultiblock;
import com.evvevik.vlib.multiblock.obj.tile.FakeTile;
import com.evvevik.vlib.multiblock.obj.tile.IController;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class AutoPreview<TILE extends BlockEntity & IController> extends AbstractAuto<TILE> {

    public AutoPreview(ServerLevel world, TILE controller, Player player, XYZOrientation orientation, int speed,
            boolean requeue) {
        super(world, controller, player, orientation, speed, requeue);
    }

    @Override
    protected void onFinished() {
        // No finishing message
    }

    public AutoPreview(ServerLevel world, TILE controller, Player player, XYZOrientation orientation, int speed,
            boolean requeue, Action finishedAction) {
        super(world, controller, player, orientation, speed, finishedAction, requeue);
    }

    @Override
    protected synchronized boolean doWork(CompPos cp) {
        final BlockEntity te = this.world.m_7702_(cp.offset);
        cp.component.getPlacementMode();
        if (te == null || !cp.component.isValid(te, this.orientation)) {
            // Place a ghost block showing the placement item
            final ItemStack pi = cp.component.getPlacementItem();
            // The conditions short-circuit in order, so placeBlock runs only for a placement item
            // other than the f_41583_ constant on a clear or ghost position. Running over existing
            // ghosts replaces them.
            if (pi != ItemStack.f_41583_ && this.isBlockClear(cp.offset) && this.placeBlock(cp, new ItemStack(MMultiblock.GHOST_BLOCK))) {
                final BlockEntity placed = this.world.m_7702_(cp.offset);
                if (placed instanceof FakeTile) {
                    ((FakeTile) placed).setStack(pi);
                }
            }
        }
        return true;
    }

}
