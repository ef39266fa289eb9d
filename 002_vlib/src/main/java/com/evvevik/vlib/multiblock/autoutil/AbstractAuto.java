/*
 * Drives a tick-based pass over every block position of a controller's multiblock structure and
 * leaves the work done at each position to subclasses. Construction resolves the structure and
 * orientation, then fills a queue with each component's rotated positions around the controller.
 * Each tick() polls up to speed entries, skips those in unloaded areas and calls doWork, putting
 * failed entries back at the tail when requeue is set. When the queue drains, finished() runs
 * onFinished and then an optional callback. Subclasses share helpers that scan, take, copy or
 * refund player inventory items, and that place blocks subject to the Forge placement event.
 */
package com.evvevik.vlib.multiblock.autoutil;

import com.evvevik.vlib.core.util.StyleUtil;
import com.evvevik.vlib.core.util.WorldUtils;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.convenience.ITick;
import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.multiblock.MMultiblock;
import com.evvevik.vlib.multiblock.Structure;
import com.evvevik.vlib.multiblock.component.ComponentLayoutList;
import com.evvevik.vlib.multiblock.obj.tile.IController;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class AbstractAuto<TILE extends BlockEntity & IController> implements ITick {

    /**
     * Pairs a component with one position; offset is passed straight to world lookups, so it holds
     * a world position computed around the controller, not a relative offset.
     */
    protected static class CompPos {
        public final com.evvevik.vlib.multiblock.component.Component component;
        public final BlockPos offset;

        public CompPos(com.evvevik.vlib.multiblock.component.Component component, BlockPos offset) {
            this.component = component;
            this.offset = offset;
        }
    }

    protected final TILE controller;
    protected final Player player;
    protected final Structure structure;
    protected final ServerLevel world;
    protected final XYZOrientation orientation;
    /**
     * When true, positions whose doWork returns false go back to the tail of the queue; when false
     * they are dropped after one attempt.
     */
    private final boolean requeue;

    /**
     * Starts true and becomes false when setup rejects the structure or orientation, when the
     * player check in tick fails, or after finished(); isRunning exposes it to whatever drives the
     * ticks.
     */
    private boolean running = true;

    /**
     * Maximum number of entries polled per tick; zero or a negative value means the loop body
     * never runs, so a non-empty queue never progresses.
     */
    private final int speed;

    /**
     * Stays null when setup returns early, so tick() should only be called when isRunning() was
     * true after construction.
     */
    private volatile BlockingQueue<CompPos> offsetQueue;
    private volatile Action onFinishedAction;

    /**
     * All other constructors delegate here, and setup() runs at its end, so the queue is built
     * before a delegating constructor assigns any finishedAction.
     */
    public AbstractAuto(ServerLevel world, TILE controller, Player player, XYZOrientation orientation, int speed,
            boolean requeue) {
        this.controller = controller;
        this.player = player;

        this.structure = this.controller.getStructure();
        this.orientation = orientation;
        this.speed = speed;
        this.world = world;
        this.requeue = requeue;

        setup();
    }

    public AbstractAuto(ServerLevel world, TILE controller, Player player, XYZOrientation orientation, int speed) {
        this(world, controller, player, orientation, speed, true);
    }

    /**
     * Defaults requeue to true and attaches a callback that finished() runs after onFinished.
     */
    public AbstractAuto(ServerLevel world, TILE controller, Player player, XYZOrientation orientation, int speed,
            Action finishedAction) {
        this(world, controller, player, orientation, speed, true);
        this.onFinishedAction = finishedAction;
    }
    
    public AbstractAuto(ServerLevel world, TILE controller, Player player, XYZOrientation orientation, int speed,
            Action finishedAction, boolean requeue) {
        this(world, controller, player, orientation, speed, requeue);
        this.onFinishedAction = finishedAction;
    }

    /**
     * Checks in order: a missing structure aborts first, then a null or structure-rejected
     * orientation, each sending the player a red message and clearing running. On success, each
     * component's layout is rotated around the controller position and every resulting position is
     * queued, grouped by component in the iteration order of getComponents().
     */
    private void setup() {
        if (this.structure == null) {
            this.player.m_213846_(Component.m_237115_("status.valkyrielib.nostructure")
                    .m_6270_(StyleUtil.create(Color4.RED)));
            this.running = false;
            return; // No structure contained in controller
        }

        if (this.orientation == null || !this.structure.isValidOrientation(this.orientation)) {
            this.player.m_213846_(Component.m_237115_("status.valkyrielib.invaliddirection")
                    .m_6270_(StyleUtil.create(Color4.RED)));
            this.player.m_213846_(Component.m_237113_("  ").m_7220_(Component
                    .m_237115_("status.valkyrielib.invaliddirectionsuggestion"))
                    .m_6270_(StyleUtil.create(Color4.DARK_GREEN)));
            this.running = false;
            return; // Invalid direction
        }
        // Capacity equals getTotalBlocks(); add throws IllegalStateException once the queue is
        // full, so that count must cover all rotated positions. Requeueing cannot overflow,
        // because each requeued entry was just polled.
        this.offsetQueue = new ArrayBlockingQueue<>(this.structure.getTotalBlocks());
        Set<com.evvevik.vlib.multiblock.component.Component> comps = this.structure.getComponents();
        for (com.evvevik.vlib.multiblock.component.Component comp : comps) {
            ComponentLayoutList cll = this.structure.getLayoutList(comp);
            Collection<BlockPos> pos = cll.getAllRotated(this.controller.getPosition(), this.orientation);
            pos.forEach(bp -> this.offsetQueue.add(new CompPos(comp, bp)));
        }

    }

    /**
     * Worked example: with speed 3, requeue on and queue [A, B] where A keeps failing, A is polled
     * and re-added giving [B, A], B succeeds giving [A], then A fails again leaving [A]. The tick
     * ends without finishing, and A is retried next tick.
     */
    @Override
    public synchronized void tick() {
        // An empty queue finishes at once, before the player is checked, so a structure with no
        // positions completes on the first tick.
        if (this.offsetQueue.isEmpty()) {
            this.finished();
            return;
        }
        if (!this.player.m_6084_()) { // player invalid
            // Stops without calling finished(), so neither onFinished nor the callback runs, and
            // the remaining entries stay queued.
            this.running = false;
            return;
        }

        for (int i = 0; i < this.speed; i++) {
            if (this.offsetQueue.isEmpty()) {
                this.finished();
                return;
            }

            CompPos cp = this.offsetQueue.poll();

            // A position whose surroundings within radius 1 are not loaded is reported and skipped
            // without requeue, so it is dropped from this pass while still counting against speed.
            if (!this.world.isAreaLoaded(cp.offset, 1)) {
                this.player.m_5661_(
                        Component.m_237115_("status.valkyrielib.auto.not_loaded")
                                .m_7220_(Component.m_237113_("" + cp.offset)),
                        false);
                continue;
            }

            // A false result with requeue off drops the position silently.
            if (!this.doWork(cp) && this.requeue) {
                this.reQueuePos(cp);
            }
        }
    }

    /**
     * Runs the subclass hook before clearing running and before the callback, so the callback sees
     * isRunning() as false.
     */
    protected void finished() {
        this.onFinished();
        this.running = false;
        if (this.onFinishedAction != null) {
            this.onFinishedAction.execute();
        }
    }

    /* Executed once the auto-process is finished */
    protected abstract void onFinished();

    /*
     * Execute work on given BlockPos. return false if the operation must be
     * re-added to queue (missing dependency)
     */
    protected abstract boolean doWork(CompPos cp);

    /**
     * Appends to the tail, so a failed position is retried only after every entry queued before
     * it; subclasses may override this to change retry order.
     */
    protected void reQueuePos(CompPos cp) {
        this.offsetQueue.add(cp);
    }

    /**
     * A state passing m_60795_() or holding MMultiblock.GHOST_BLOCK counts as clear, so ghost
     * previews can be replaced by real placements.
     */
    protected boolean isBlockClear(BlockPos pos) {
        final BlockState state = this.world.m_8055_(pos);
        return state.m_60795_() || state.m_60734_() == MMultiblock.GHOST_BLOCK;
    }

    /**
     * Does nothing under the player's f_35937_ flag, matching consumeItem, which then hands out
     * m_41777_() without touching the inventory. Otherwise it tries m_36054_ on the inventory and
     * falls back to m_36176_ when that returns false.
     */
    protected void refundItem(ItemStack s) {
        if (this.player.m_150110_().f_35937_) {
            return;
        }
        synchronized (this.player.m_150109_()) {
            if (!this.player.m_150109_().m_36054_(s)) {
                this.player.m_36176_(s, false);
            }
        }
    }

    /**
     * Scans the f_35974_ list while holding the inventory's lock and acts on the first stack the
     * component accepts: m_41777_() of it under the f_35937_ flag, otherwise m_41620_(1) of it.
     * Returns the ItemStack.f_41583_ constant when nothing matches, which callers compare by
     * identity.
     */
    protected ItemStack consumeItem(CompPos compPos) {
        synchronized (this.player.m_150109_()) {
            for (ItemStack s : this.player.m_150109_().f_35974_) {
                if (compPos.component.isValid(s)) {
                    return this.player.m_150110_().f_35937_ ? s.m_41777_() : s.m_41620_(1);
                }
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Same scan as consumeItem but always returns m_41777_() of the first accepted stack, so it
     * only inspects the inventory.
     */
    protected ItemStack copyFirst(CompPos compPos) {
        synchronized (this.player.m_150109_()) {
            for (ItemStack s : this.player.m_150109_().f_35974_) {
                if (compPos.component.isValid(s)) {
                    return s.m_41777_();
                }
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Returns true under the f_35937_ flag without scanning, so a later consumeItem can still
     * return the empty constant when no stack matches.
     */
    protected boolean hasItem(CompPos compPos) {
        if (this.player.m_150110_().f_35937_) {
            return true;
        }
        synchronized (this.player.m_150109_()) {
            for (ItemStack s : this.player.m_150109_().f_35974_) {
                if (compPos.component.isValid(s)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The snapshot is taken before placing so that, if the Forge place event is cancelled, restore
     * puts back the earlier state. Returns false both when WorldUtils.placeBlock fails and when
     * the event cancels; Direction.UP is the face passed to the event.
     */
    protected boolean placeBlock(CompPos compPos, ItemStack stack) {
        BlockSnapshot before = BlockSnapshot.create(this.world.m_46472_(),
                this.world, compPos.offset);
        if (!WorldUtils.placeBlock(this.world, compPos.offset, stack, true)) {
            return false;
        }

        if (ForgeEventFactory.onBlockPlace(this.player, before, Direction.UP)) {
            before.restore(true, false);
            return false;
        }
        return true;
    }

    public boolean isRunning() {
        return this.running;
    }

}
