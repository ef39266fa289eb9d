/*
 * Builds the structure from the player's inventory, one queued position per doWork call. Positions
 * that already hold a component-valid block entity are left alone. Otherwise the component's
 * placement mode chooses between a ghost preview and consuming an item to place the real block.
 * Failures are reported in chat and return false, so with requeue enabled they are retried in
 * later ticks.
 */
package com.evvevik.vlib.multiblock.autoutil;

import com.evvevik.vlib.core.util.StyleUtil;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.multiblock.MMultiblock;
import com.evvevik.vlib.multiblock.component.Component.PlacementMode;
import com.evvevik.vlib.multiblock.obj.tile.FakeTile;
import com.evvevik.vlib.multiblock.obj.tile.IController;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class AutoBuilder<TILE extends BlockEntity & IController> extends AbstractAuto<TILE> {

    public AutoBuilder(ServerLevel world, TILE controller, Player player, XYZOrientation orientation, int speed,
            boolean requeue) {
        super(world, controller, player, orientation, speed, requeue);
    }

    @Override
    protected void onFinished() {
        this.player.m_5661_(Component.m_237115_("status.valkyrielib.constructor.finished")
                .m_6270_(StyleUtil.create(Color4.DARK_GREEN)), false);
    }

    public AutoBuilder(ServerLevel world, TILE controller, Player player, XYZOrientation orientation, int speed,
            boolean requeue, Action finishedAction) {
        super(world, controller, player, orientation, speed, finishedAction, requeue);
    }

    @Override
    protected synchronized boolean doWork(CompPos cp) {
        final BlockEntity te = this.world.m_7702_(cp.offset);
        final PlacementMode pm = cp.component.getPlacementMode();
        // A missing block entity and one the component rejects for this orientation both mean the
        // position still needs work.
        if (te == null || !cp.component.isValid(te, this.orientation)) {
            // Handle fake mode
            if (pm == PlacementMode.FAKE
                    || (pm == PlacementMode.AUTO_OR_FAKE && this.copyFirst(cp).m_41619_())) {
                // FAKE always previews; AUTO_OR_FAKE previews only when copyFirst finds no
                // matching stack, and otherwise falls through to the real placement branch. A
                // preview returns true even if nothing was placed.
                this.placePreview(cp);
            } else if (pm == PlacementMode.AUTO || pm == PlacementMode.AUTO_OR_FAKE) {
                // A missing item and an occupied non-ghost block both count as missing. hasItem is
                // true under the f_35937_ flag, so the identity check after consumeItem still
                // matters.
                if (!this.hasItem(cp) || !this.isBlockClear(cp.offset)) {
                    this.reportMissing(cp);
                    return false; // Missing item/foundation
                }

                final ItemStack s = this.consumeItem(cp);
                if (s == ItemStack.f_41583_) {
                    this.reportMissing(cp);
                    return false;
                }
                // On failure the consumed item goes back through refundItem before the report, so
                // a requeued retry consumes again instead of losing the item.
                if (!this.placeBlock(cp, s)) {
                    this.refundItem(s);
                    this.player.m_5661_(
                            Component.m_237115_("status.valkyrielib.constructor.cannot_place")
                                    .m_7220_(Component.m_237113_("" + cp.offset)),
                            false);
                    return false;
                }
            }
        }
        // Reached for valid existing blocks, previews, successful placements and any other
        // placement mode, none of which requeue.
        return true;
    }

    // Places a ghost block (fake) that renders the shown item
    private void placePreview(CompPos cp) {
        // Prefers a copy of a matching inventory stack for display and falls back to the
        // component's placement item; if both are empty, nothing happens.
        ItemStack shown = this.copyFirst(cp);
        if (shown.m_41619_()) {
            shown = cp.component.getPlacementItem();
        }
        if (shown.m_41619_()) {
            return;
        }
        // An occupied non-ghost position is only reported; the shown stack is stored only when the
        // placed block entity is a FakeTile.
        if (!this.isBlockClear(cp.offset)) {
            this.reportMissing(cp);
        } else if (this.placeBlock(cp, new ItemStack(MMultiblock.GHOST_BLOCK))) {
            final BlockEntity placed = this.world.m_7702_(cp.offset);
            if (placed instanceof FakeTile) {
                ((FakeTile) placed).setStack(shown);
            }
        }
    }

    /**
     * Sends one chat line: the red missing label, the translated getUnlocalizedTypes key of the
     * component, the position label and the position in yellow.
     */
    private void reportMissing(CompPos cp) {
        this.player.m_5661_(
                Component.m_237115_("label.valkyrielib.missing").m_6270_(StyleUtil.create(Color4.RED))
                        .m_7220_(Component.m_237113_(": "))
                        .m_7220_(Component.m_237115_(cp.component.getUnlocalizedTypes()))
                        .m_7220_(Component.m_237113_(" ")).m_7220_(Component.m_237115_("label.valkyrielib.atposition"))
                        .m_7220_(Component.m_237113_(" " + cp.offset).m_6270_(StyleUtil.create(Color4.YELLOW))),
                false);
    }
}
