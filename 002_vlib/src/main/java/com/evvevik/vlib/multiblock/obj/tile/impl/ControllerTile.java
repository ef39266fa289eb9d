/*
 * Base block entity for a multiblock controller that wires a ContinuousConstructor scanner, a
 * modifier handler and a condition provider together and drives them from a sided ticker module.
 * Each server tick either advances a player-requested auto job (preview, build, break,
 * break-and-build), which then takes the whole tick, or ticks the scanner and branches into the
 * formed or unformed hooks. A ControllerAutoPacket only records mode, player and orientation; the
 * next tick creates the matching AbstractAuto, and the mode is cleared once it stops. Subclasses
 * fill in the empty hooks and must supply the ccu module before ticking or saving.
 */
package com.evvevik.vlib.multiblock.obj.tile.impl;

import com.evvevik.vlib.core.obj.tileentity.VLModularTile;
import com.evvevik.vlib.core.obj.tileentity.base.IReceivePacketFromClient;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.network.BaseTilePacket;
import com.evvevik.vlib.core.obj.tileentity.base.tick.ITickingTile;
import com.evvevik.vlib.core.obj.tileentity.module.ModuleBuilders;
import com.evvevik.vlib.core.obj.tileentity.module.SidedTickerModule;
import com.evvevik.vlib.core.util.StyleUtil;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.math.MathUtil;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.core.util.player.PlayerUtil;
import com.evvevik.vlib.modifier.TileModifierHandler;
import com.evvevik.vlib.multiblock.MMultiblock;
import com.evvevik.vlib.multiblock.autoutil.AbstractAuto;
import com.evvevik.vlib.multiblock.autoutil.AutoBuilder;
import com.evvevik.vlib.multiblock.autoutil.AutoDestructor;
import com.evvevik.vlib.multiblock.autoutil.AutoMode;
import com.evvevik.vlib.multiblock.autoutil.AutoPreview;
import com.evvevik.vlib.multiblock.constructor.ContinuousConstructor;
import com.evvevik.vlib.multiblock.obj.tile.IController;
import com.evvevik.vlib.multiblock.obj.tile.ISlave;
import com.evvevik.vlib.multiblock.ui.ControllerAutoPacket;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.conditiondata.ConditionDataContainerHandler;

import java.util.Queue;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class ControllerTile extends VLModularTile implements ITickingTile, IController, IReceivePacketFromClient {

    /**
     * While at least one viewer is registered, the tile is marked changed once every this many
     * server ticks.
     */
    private static final int VIEWER_SYNC_TICKS = 20;
    /**
     * A squared distance, so 64 means a reach of 8 units.
     */
    private static final double REACH_SQR = 64D;

    /**
     * Built by setupCCUModule. serverTickFormed, save and load use it without a null check, so a
     * subclass has to supply a non-null builder before any of them run.
     */
    protected volatile com.evvevik.vlib.core.obj.tileentity.module.Module ccuModule; // in this case "common client and server" (ccu)
    protected volatile ConditionContainerProvider conditionContainerProvider;

    /**
     * Pulls candidate orientations through queueValidOrientations and reports forming and
     * deforming through the three callbacks set in the constructor.
     */
    protected volatile ContinuousConstructor scanner;
    protected volatile TileModifierHandler modifierHandler;
    protected volatile Direction direction = Direction.NORTH;

    /**
     * Count kept by addViewer and removeViewer; only a positive count enables the periodic sync in
     * the server tick.
     */
    private int viewers;
    private int viewerSyncTicks;

    // automated functions of the controller tile
    private volatile AbstractAuto auto = null;
    /**
     * Any value other than STOP makes the server tick run tickAuto instead of the scanner;
     * receiveData sets it and stopAuto resets it.
     */
    private AutoMode autoMode = AutoMode.STOP;
    private UUID autoPlayer = null;
    private XYZOrientation autoOrientation = null;

    public ControllerTile (BlockEntityType<?> tileEntityTypeIn, BlockPos pos, BlockState state) {
        super(tileEntityTypeIn, pos, state);

        this.scanner = new ContinuousConstructor(this, this::queueValidOrientations);

        // Passed as suppliers, so the level's m_6042_ value and the placer are read when the
        // provider asks for them, not at construction.
        this.conditionContainerProvider = ConditionDataContainerHandler.getInstance().getProvider(() -> this.m_58904_().m_6042_(), () -> this.getPlacedBy());

        this.modifierHandler = new TileModifierHandler(this);

        // Each scanner event goes through a private wrapper that calls the subclass hook and then
        // m_6596_.
        this.scanner.setOnMultiblockFormed(this::internalOnMultiblockFormed);
        this.scanner.setOnMultiblockDeform(this::internalMultiblockDeform);
        this.scanner.setOnMultiblockDeformationComplete(this::internalMultiblockDeformationComplete);
    }

    // if the method is called setup main module, make the setup important and individual to the ticker
    // in most cases this should just be a sided ticker module, but if needed, make the final main module
    // a tiered holder or whatever the concept needs.
    protected void setupMainModule () {
        // Starts from a fresh builder; the final override below wraps it with the ticker.
        this.setupMainModule(ModuleBuilders.module());
    }

    @Override
    final protected void setupMainModule (com.evvevik.vlib.core.obj.tileentity.module.Module.AbstractBuilder builder) {

        // The ticker module is added first and the subclass's builder is nested after it. The
        // combined builder then goes to the superclass.
        com.evvevik.vlib.core.obj.tileentity.module.Module.AbstractBuilder tickerBuilder = builder.addModule(((SidedTickerModule.Builder) ModuleBuilders.sidedTicker()
                .serverTick(() -> {

                    // as long as there is an auto mode going on at the moment
                    // as for the tick, the ticks will exclusive to the auto mode
                    if (autoMode != AutoMode.STOP) {
                        // Returning here skips the scanner, the formed and unformed hooks,
                        // serverTick and the viewer sync for as long as an auto mode is set.
                        this.tickAuto();

                        // once completed the tick, pop out
                        return;
                    }

                    // otherwise, tick the scanner normally
                    scanner.tick();

                    // A structure that is still deforming takes the unformed branch, so modifiers
                    // are rescanned and serverTickFormed runs only on a stable formed structure.
                    if (scanner.isFormed() && !scanner.isDeforming()) {
                        modifierHandler.scanAttributes();

                        serverTickFormed();
                    } else {
                        this.serverTickUnformed();
                    }

                    // Server tick always called by default
                    serverTick();

                    // The counter only advances while viewers exist. With one viewer it goes 1, 2,
                    // ... 20, then resets to 0 and marks the tile changed, so the sync fires once
                    // every 20 ticks.
                    if (viewers > 0 && ++viewerSyncTicks >= VIEWER_SYNC_TICKS) {
                        viewerSyncTicks = 0;
                        this.m_6596_();
                    }
                })
                .commonTick(this::commonTick)
                .clientTick(this::clientTick))
                .addModule(builder));

        super.setupMainModule(tickerBuilder);
    }

    protected void setupCCUModule (com.evvevik.vlib.core.obj.tileentity.module.Module.AbstractBuilder builder) {
        // A null builder leaves any earlier ccuModule in place.
        if (builder != null) {
            this.ccuModule = builder.build();
        }
    }
    
    /**
     * Runs in two phases. While no auto object exists, one is created from the stored mode, player
     * and orientation; once one exists, it is ticked until it stops running, and then everything
     * is reset.
     */
    private void tickAuto () {
        if (this.auto != null) {
            if (this.auto.isRunning()) {
                this.auto.tick();
            } else {
                this.stopAuto();
            }
            return;
        }

        // The requesting player is looked up by UUID each time creation is tried; if they can't be
        // found, the request is dropped.
        Player player = PlayerUtil.getPlayerFromWorld(this.m_58904_(), this.autoPlayer);
        if (player == null) {
            this.stopAuto();
            return;
        }

        // 1 to 8 speed constant
        int speed = MathUtil.clamp(this.getStructureID(), 1, 8);
        // speed is the structure id clamped to 1..8, so id 0 runs at 1 and id 12 at 8. BUILD does
        // nothing on a formed structure, and BREAK_AND_BUILD always starts with the destructor.
        switch (this.autoMode) {
        case PREVIEW:
            this.preview(player, speed, false);
            break;
        case BUILD:
            if (!this.scanner.isFormed()) {
                this.construct(player, speed, false);
            }
            break;
        case BREAK:
            this.destruct(player, speed, false);
            break;
        case BREAK_AND_BUILD:
            this.construct(player, speed, true);
            break;
        default:
            break;
        }
        // If no job was created, for example BUILD on an already formed structure, the mode is
        // cleared so creation isn't retried every tick.
        if (auto == null) stopAuto();
    }

    /**
     * autoOrientation is left as is; the next accepted packet overwrites it.
     */
    private void stopAuto () {
        this.auto = null;
        this.autoMode = AutoMode.STOP;
        this.autoPlayer = null;
    }

    public void queueValidOrientations (Queue<XYZOrientation> orientationQueue) {
        // Adds every orientation from getValid to the scanner's queue.
        orientationQueue.addAll(this.getValid());
    }

    protected void setDirection (Direction dir) {
        this.direction = dir;
    }

    @Override
    public void receiveData (BaseTilePacket packet) {
        // Packets are ignored while a mode is set, so a pending or running job can't be swapped.
        // The job itself is only created on the next server tick, in tickAuto.
        if (packet instanceof ControllerAutoPacket && this.autoMode == AutoMode.STOP) {
            ControllerAutoPacket cap = (ControllerAutoPacket) packet;
            if (!this.offersAuto(cap.getMode(), cap.getOrientation())) {
                return;
            }

            this.autoMode = cap.getMode();
            this.autoPlayer = cap.getSender().m_20148_();
            this.autoOrientation = cap.getOrientation();
        }
    }

    /**
     * The orientation must be one of getValid. An unformed structure accepts every mode. A formed
     * one accepts BREAK only in its current orientation, refuses PREVIEW and BUILD, and accepts
     * the rest, such as BREAK_AND_BUILD.
     */
    private boolean offersAuto (AutoMode mode, XYZOrientation orientation) {
        if (!this.getValid().contains(orientation))
            return false;

        if (!this.isFormed())
            return true;

        switch (mode) {
        case BREAK:
            return orientation == this.getOrientation();
        case PREVIEW:
        case BUILD:
            return false;
        default:
            return true;
        }
    }

    public void construct (Player player, int speed, boolean breakFirst) {
        // Both guards must pass before delegating, and the delegate is called with override and
        // breakOtherTiles both false.
        if (this.f_58857_.f_46443_)
            return;

        if (this.m_58904_().m_5776_())
            return;

        this.construct(player, speed, false, breakFirst, false);
    }

    protected void construct (Player player, int speed, boolean override, boolean breakFirst, boolean breakOtherTiles) {
        if (this.f_58857_.f_46443_)
            return;

        // With breakFirst, the destructor runs first, and its completion callback calls back with
        // override true. That override lets the builder replace the finished destructor, since
        // auto is still non-null at that point.
        if (breakFirst) {
            player.m_5661_(Component.m_237115_("status.valkyrielib.starting_destructor").m_6270_(StyleUtil.create(Color4.RED)), false);
            this.auto = new AutoDestructor<>((ServerLevel) this.m_58904_(), this, player, this.autoOrientation, speed, breakOtherTiles, true, () -> {
                this.construct(player, speed, true, false, breakOtherTiles);
                this.m_6596_();
            });
        } else {
            player.m_5661_(Component.m_237115_("status.valkyrielib.starting_constructor").m_6270_(StyleUtil.create(Color4.DARK_GREEN)), false);
            // Without override, a builder is created only when no job exists and the structure is
            // unformed.
            if (override || (auto == null && !this.isFormed())) {
                this.auto = new AutoBuilder<>((ServerLevel) this.m_58904_(), this, player, this.autoOrientation, speed, false, this::m_6596_);
            }
        }
        this.m_6596_();
    }

    
    public void destruct (Player player, int speed, boolean breakOtherTiles) {
        if (this.f_58857_.f_46443_)
            return;

        if (this.m_58904_().m_5776_())
            return;

        // An existing job is kept; a destructor is created only when none exists.
        if (this.auto == null) {
            this.auto = new AutoDestructor<>((ServerLevel) this.m_58904_(), this, player, this.autoOrientation, speed, breakOtherTiles, false, this::m_6596_);
        }
    }

    
    public void preview (Player player, int speed, boolean breakOtherTiles) {
        if (this.f_58857_.f_46443_)
            return;

        if (this.m_58904_().m_5776_())
            return;

        // Same rule as destruct: a preview job is created only when none exists.
        if (this.auto == null) {
            this.auto = new AutoPreview<>((ServerLevel) this.m_58904_(), this, player, this.autoOrientation, speed, breakOtherTiles, this::m_6596_);
        }
    }

    // --------------------------------------------------------------------------------
    // Controller and Structure Methods
    // structure methods is every function of the controller requiring the use of a struct
    // --------------------------------------------------------------------------------

    // Internal implementation of callbacks the user should implement.
    private final void internalOnMultiblockFormed () {
        // The modifier handler receives every scanner component of MODIFIER_COMPONENT type before
        // the subclass hook runs.
        this.modifierHandler.setScannable(this.scanner.getAllOfType(MMultiblock.MODIFIER_COMPONENT));
        this.onMultiblockFormed();
        this.m_6596_();
    }

    /**
     * Empty default, called after forming and before m_6596_; subclasses override it.
     */
    protected void onMultiblockFormed () {

    }

    private final void internalMultiblockDeform () {
        this.onMultiblockDeform();
        this.m_6596_();
    }

    private final void internalMultiblockDeformationComplete () {
        this.onMultiblockDeformationComplete();
        this.m_6596_();
    }

    @Override
    public BlockPos getPosition () {
        return this.m_58899_();
    }

    /**
     * Empty default, called from the scanner's deform callback before m_6596_.
     */
    protected void onMultiblockDeform () {

    }

    /**
     * Empty default, called when the scanner reports that deformation is complete.
     */
    protected void onMultiblockDeformationComplete () {

    }

    @Override
    public XYZOrientation getOrientation () {
        return this.scanner.getOrientation();
    }

    /**
     * Does nothing by default.
     */
    @Override
    public void onSlaveBroken (ISlave slave) {

    }

    @Override
    public boolean isSlave (BlockPos pos) {
        return this.scanner.isSlave(pos);
    }

    public boolean holds (BlockPos pos) {
        return this.scanner.holds(pos);
    }

    @Override
    public boolean isFormed () {
        return this.scanner.isFormed();
    }

    /**
     * Passes within 8 units of the controller's own centre. Beyond that, it passes only for a
     * formed, non-deforming structure whose scanner distance is within 64. A player 10 away from
     * the controller (100) but 3 from a part (9) passes the second test.
     */
    public boolean isWithinReach (Player player) {
        Vec3 at = player.m_20182_();
        if (at.m_82557_(Vec3.m_82512_(f_58858_)) <= REACH_SQR) {
            return true;
        }

        if (!this.scanner.isFormed() || this.scanner.isDeforming()) {
            return false;
        }

        return this.scanner.distanceToSqr(at) <= REACH_SQR;
    }

    // --------------------------------------------------------------------------------
    // GUI Methods
    // --------------------------------------------------------------------------------

    public void addViewer () {
        ++this.viewers;
    }

    public void removeViewer () {
        --this.viewers;
    }

    // Methods
    // ---------------------------------------------------------------
    @Deprecated
    protected void clientTick () {

    }

    @Deprecated
    protected void serverTick () {

    }

    // server-side ticks, called depending on whether the structure is formed or not
    protected void serverTickFormed () {
        // A subclass overriding this has to call super to keep the ccu module ticking.
        this.ccuModule.tick(this);
    }

    protected void serverTickUnformed () {
        
    }

    @Deprecated
    protected void commonTick () {

    }

    @Override
    public CompoundTag save (CompoundTag nbt, SaveDataType type) {
        // The superclass and the ccu module write first. The scanner state is nested under
        // "scanner" only for TILE and TO_CLIENT, and the modifier state is written only for
        // TO_CLIENT.
        super.save(nbt, type);

        this.ccuModule.save(nbt, type);

        if (type == SaveDataType.TILE || type == SaveDataType.TO_CLIENT) {
            CompoundTag scanner = new CompoundTag();
            this.scanner.save(scanner, type);

            nbt.m_128365_("scanner", scanner);
        }

        if (type == SaveDataType.TO_CLIENT) {
            nbt.m_128365_("modifier", this.modifierHandler.serializeNBT());
        }

        if (this.direction != null) {
            // Stored as the enum ordinal and read back from that index in load.
            nbt.m_128405_("direction", this.direction.ordinal());
        }

        return nbt;
    }

    @Override
    public void load (CompoundTag nbt, SaveDataType type) {
        super.load(nbt, type);

        this.ccuModule.load(nbt, type);

        // Mirrors save: scanner state is read for TILE and FROM_SERVER, and modifier state only
        // for FROM_SERVER. Each is skipped when its key is missing, so the existing state stays.
        if ((type == SaveDataType.TILE || type == SaveDataType.FROM_SERVER) && nbt.m_128441_("scanner")) {
            this.scanner.load(nbt.m_128469_("scanner"), type);
        }

        if (type == SaveDataType.FROM_SERVER && nbt.m_128441_("modifier")) {
            this.modifierHandler.deserializeNBT(nbt.m_128469_("modifier"));
        }

        if (nbt.m_128441_("direction")) {
            this.direction = Direction.m_122376_(nbt.m_128451_("direction"));
        }
    }

}
