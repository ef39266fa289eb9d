/*
 * Tears the structure down position by position, breaking only blocks this controller may claim
 * and harvesting them for the player. Every doWork path returns true, so nothing is ever requeued,
 * and refused or cancelled breaks are reported once.
 */
package com.evvevik.vlib.multiblock.autoutil;

import com.evvevik.vlib.core.util.StyleUtil;
import com.evvevik.vlib.core.util.WorldUtils;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.multiblock.obj.tile.FakeTile;
import com.evvevik.vlib.multiblock.obj.tile.IController;
import com.evvevik.vlib.multiblock.obj.tile.ISlave;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class AutoDestructor<TILE extends BlockEntity & IController> extends AbstractAuto<TILE> {
    
    /**
     * When true, block entities that are neither FakeTile nor ISlave may also be broken.
     */
    private boolean breakOtherTiles = false;
    /**
     * When true, states failing m_155947_ are broken if their m_60800_ value is not negative; when
     * false, they are left in place without a message.
     */
    private boolean clearBlocks = false;

    /**
     * Uses the default requeue of true, which has no effect here, leaves clearBlocks false and
     * sets no finished callback.
     */
    public AutoDestructor(ServerLevel world, TILE controller, Player player, XYZOrientation orientation, int speed,
            boolean breakOtherTiles) {
        super(world, controller, player, orientation, speed);
        this.breakOtherTiles = breakOtherTiles;
    }

    public AutoDestructor(ServerLevel world, TILE controller, Player player, XYZOrientation orientation, int speed,
            boolean breakOtherTiles, boolean clearBlocks, Action finishedAction) {
        super(world, controller, player, orientation, speed, finishedAction);
        this.breakOtherTiles = breakOtherTiles;
        this.clearBlocks = clearBlocks;
    }

    @Override
    protected void onFinished() {
        this.player.m_5661_(Component.m_237115_("status.valkyrielib.destructor.finished")
                .m_6270_(StyleUtil.create(Color4.RED)), false);
    }

    @Override
    protected boolean doWork(CompPos cp) {
        BlockPos pos = cp.offset;
        final BlockState bs = this.world.m_8055_(pos);
        // A state passing m_60795_ needs nothing and succeeds at once.
        if (bs.m_60795_()) {
            return true;
        }

        boolean canBreak = false;
        // The block entity decides: a FakeTile is always breakable, and an ISlave is breakable
        // only when it has no controller or its controller sits at this controller's position, so
        // parts of another structure are spared.
        if (bs.m_155947_()) {
            final BlockEntity te = this.world.m_7702_(pos);
            if (te instanceof FakeTile) {
                canBreak = true;
            } else if (te instanceof ISlave) {
                ISlave slave = (ISlave) te;

                if (slave.hasController()) {
                    if (this.samePosition(slave.getController(), this.controller.getPosition())) {
                        canBreak = true;
                    }
                } else {
                    canBreak = true;
                }
            } else if (this.breakOtherTiles) {
                canBreak = true;
            }
        } else {
            if (!this.clearBlocks) {
                return true;
            }
            // A negative value, e.g. -1, leaves canBreak false and leads to the cannot_break
            // message below.
            final float ht = bs.m_60800_(this.world, pos);
            if (ht >= 0) {
                canBreak = true;
            }
        }

        // canBreak is checked first, so the Forge break event is posted only for permitted blocks.
        // A cancelled event (post returns true) gets the same message as a refused block. The
        // state is read again for harvesting.
        if (canBreak && !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this.world, pos, bs, this.player))) {
            WorldUtils.harvestBlockAndPickup(this.world, pos, this.world.m_8055_(pos), this.player);
        } else {
            this.player.m_5661_(Component
                    .m_237115_("status.valkyrielib.destructor.cannot_break")
                    .m_7220_(Component.m_237113_("" + cp.offset)), false);
        }
        return true;
    }

    /**
     * Compares the three coordinates one at a time; (1,2,3) and (1,2,4), for example, pass the
     * first two checks and differ at the last.
     */
    private boolean samePosition(BlockPos one, BlockPos two) {
        if (one.m_123341_() != two.m_123341_()) {
            return false;
        }
        if (one.m_123342_() != two.m_123342_()) {
            return false;
        }
        if (one.m_123343_() != two.m_123343_()) {
            return false;
        }
        return true;
    }
    
}
