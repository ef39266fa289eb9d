/*
 * Runs a multiblock controller block entity on the server. Each server tick either advances an
 * automatic build, break or preview job, or advances the ContinuousConstructor scanner and calls
 * the formed or unformed tick hooks. The scanner gets its orientations from getValid. It reports
 * formation, deformation and deformation completion through callbacks that refresh modifier
 * scanning, call overridable hooks and mark the tile changed. A ControllerAutoPacket only selects
 * the auto mode, player and orientation; tickAuto creates the job object on a later tick, and
 * stopAuto clears it. serverTickFormed, save and load use ccuModule directly, so setupCCUModule
 * has to have built it first.
 */
package com.evvevik.vlib.multiblock.obj.tile.impl;

import com.evvevik.vlib.core.obj.tileentity.VLModularTile;
import com.evvevik.vlib.core.obj.tileentity.base.IReceivePacketFromClient;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.network.BaseTilePacket;
import com.evvevik.vlib.core.obj.tileentity.base.tick.ITickingTile;
import com.evvevik.vlib.core.obj.tileentity.module.Module;
import com.evvevik.vlib.core.obj.tileentity.module.Module.AbstractBuilder;
import com.evvevik.vlib.core.obj.tileentity.module.ModuleBuilders;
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

/**
 * A base tile entity class which handles size validation and constructing
 */
public abstract class ControllerTile extends VLModularTile implements ITickingTile, IController, IReceivePacketFromClient {
    /**
     * Server ticks between forced setChanged calls while any viewer is open: a viewed controller
     * is marked changed on every twentieth tick.
     */
    private static final int VIEWER_SYNC_TICKS = 20;

    /**
     * Squared reach of 8 blocks: a player 7 blocks away gives 49 and passes, one 9 blocks away
     * gives 81 and fails.
     */
    private static final double REACH_SQR = 8 * 8;

    /**
     * Built by setupCCUModule; ticked only while formed and not deforming, and saved and loaded
     * with the tile.
     */
    protected volatile Module ccuModule;

    protected volatile ConditionContainerProvider conditionContainerProvider;

    /**
     * Owns the formed state, structure positions and deformation progress that the controller
     * queries, scanning the orientations supplied by queueValidOrientations.
     */
    protected volatile ContinuousConstructor scanner;

    protected volatile TileModifierHandler modifierHandler;

    /**
     * Saved by ordinal and restored through Direction.from3DDataValue; starts as NORTH.
     */
    protected volatile Direction direction = Direction.NORTH;

    /**
     * Count of open screens kept by addViewer and removeViewer; while positive, the server tick
     * periodically marks the tile changed.
     */
    private int viewers;
    private int viewerSyncTicks;
    /**
     * Running auto job; null between the tick a mode is accepted and the tick that creates the
     * job, and again after stopAuto.
     */
    private volatile AbstractAuto auto = null;
    /**
     * While not STOP, the server tick runs only tickAuto, so scanning and the formed and unformed
     * hooks pause.
     */
    private AutoMode autoMode = AutoMode.STOP;
    /**
     * UUID of the requesting player, looked up in the level on the tick that creates the job.
     */
    private UUID autoPlayer = null;

    /**
     * Orientation chosen in the packet and given to every auto job constructor; stopAuto does not
     * clear it.
     */
    private XYZOrientation autoOrientation = null;

    public ControllerTile(BlockEntityType<?> tileEntityTypeIn, BlockPos pos, BlockState state) {
        super(tileEntityTypeIn, pos, state);
        scanner = new ContinuousConstructor(this, this::queueValidOrientations);
        // Both arguments are lambdas, so the dimension type and placer are read when the provider
        // calls them, not at construction.
        conditionContainerProvider = ConditionDataContainerHandler.getInstance().getProvider(() -> getLevel().dimensionType(), this::getPlacedBy);
        modifierHandler = new TileModifierHandler(this);

        // Each callback runs its overridable hook and then marks the tile changed.
        scanner.setOnMultiblockFormed(this::internalOnMultiblockFormed);
        scanner.setOnMultiblockDeform(this::internalMultiblockDeform);
        scanner.setOnMultiblockDeformationComplete(this::internalMultiblockDeformationComplete);
    }

    protected void setupMainModule() {
        setupMainModule(ModuleBuilders.module());
    }

    @Override
    protected final void setupMainModule(AbstractBuilder builder) {
        // Wraps the subclass's builder in a module that also carries the controller's ticker; the
        // method is final, so subclasses add modules only through the builder argument.
        AbstractBuilder b = builder
            .addModule(ModuleBuilders.sidedTicker()
                .serverTick(() -> {
                    // An active auto mode replaces the whole normal tick: no scanning, no formed
                    // or unformed hooks and no viewer sync until it returns to STOP.
                    if (autoMode != AutoMode.STOP) {
                        tickAuto();
                        return;
                    }
                    scanner.tick();
                    // A structure that is still deforming counts as unformed, so modifiers are not
                    // rescanned and ccuModule is not ticked during deformation.
                    if (scanner.isFormed() && !scanner.isDeforming()) {
                        modifierHandler.scanAttributes();
                        serverTickFormed();
                    } else {
                        serverTickUnformed();
                    }
                    serverTick();
                    // With one viewer the counter climbs 1 to 20; on the 20th tick it resets and
                    // setChanged fires. With no viewers the counter keeps its last value.
                    if (viewers > 0) {
                        if (++viewerSyncTicks >= VIEWER_SYNC_TICKS) {
                            viewerSyncTicks = 0;
                            setChanged();
                        }
                    }
                })
                .commonTick(this::commonTick)
                .clientTick(this::clientTick)
            .addModule(builder));

        super.setupMainModule(b);
    }

    protected void setupCCUModule(AbstractBuilder builder) {
        // A null builder leaves ccuModule as it was.
        if (builder != null) {
            ccuModule = builder.build();
        }
    }

    private void tickAuto() {
        if (auto != null) {
            // Once the job stops running, the mode returns to STOP and the normal tick resumes on
            // the next tick.
            if (auto.isRunning()) {
                auto.tick();
            } else {
                stopAuto();
            }
        } else {
            // First tick after a mode is accepted: the requesting player must still be in this
            // level, otherwise the request is dropped.
            Player player = PlayerUtil.getPlayerFromWorld(getLevel(), autoPlayer);
            if (player == null) {
                stopAuto();
                return;
            }
            // Speed is the structure ID clamped to 1..8: ID 0 gives 1, ID 3 gives 3, ID 12 gives
            // 8.
            int speed = MathUtil.clamp(this.getStructureID(), 1, 8);
            switch (autoMode) {
                case PREVIEW:
                    preview(player, speed, false);
                    break;
                case BUILD:
                    // BUILD on an already formed structure creates no job, so the null check below
                    // ends auto mode.
                    if (!scanner.isFormed()) {
                        construct(player, speed, false);
                    }
                    break;
                case BREAK:
                    destruct(player, speed, false);
                    break;
                case BREAK_AND_BUILD:
                    // Starts a destructor whose completion callback then starts a builder.
                    construct(player, speed, true);
                    break;
                default:
            }

            // A branch that created no job ends auto mode here instead of retrying every tick.
            if (auto == null) {
                stopAuto();
            }
        }
    }

    private void stopAuto() {
        auto = null;
        autoMode = AutoMode.STOP;
        autoPlayer = null;
    }

    /**
     * Given to the scanner in the constructor; adds every orientation from getValid to the queue.
     */
    public void queueValidOrientations(Queue<XYZOrientation> orientationQueue) {
        orientationQueue.addAll(this.getValid());
    }

    protected void setDirection(Direction dir) {
        this.direction = dir;
    }

    @Override
    public void receiveData(BaseTilePacket packet) {
        // Packets are ignored while any auto mode is active, so a packet cannot replace a running
        // request.
        if (packet instanceof ControllerAutoPacket && autoMode == AutoMode.STOP) {
            ControllerAutoPacket cap = (ControllerAutoPacket) packet;
            // The sender must be in reach of the controller block, or of the structure while it is
            // formed.
            if (cap.getSender() == null || !isWithinReach(cap.getSender())) {
                return;
            }
            if (offersAuto(cap.getMode(), cap.getOrientation())) {
                autoMode = cap.getMode();
                autoPlayer = ((ControllerAutoPacket) packet).getSender().getUUID();
                autoOrientation = cap.getOrientation();
            }
        }
    }

    /**
     * A requested orientation must be in getValid. An unformed structure allows any mode. A formed
     * one refuses PREVIEW and BUILD, allows BREAK only in its current orientation, and allows
     * every other mode, such as BREAK_AND_BUILD in another orientation.
     */
    private boolean offersAuto(AutoMode mode, XYZOrientation orientation) {
        if (!getValid().contains(orientation)) {
            return false;
        }

        if (!isFormed()) {
            // Always allow auto if multiblock is not formed
            return true;
        }

        switch (mode) {
            case PREVIEW:
            case BUILD:
                return false;

            case BREAK:
                return orientation == getOrientation();

            default:
                return true;
        }
    }

    /**
     * Public entry point; passes override and breakOtherTiles as false.
     */
    public void construct(Player player, int speed, boolean breakFirst) {
        if (level.isClientSide()) return;
        if (getLevel().isClientSide()) {
            // Formation is on server side, ignore client side calls
            return;
        }

        this.construct(player, speed, false, breakFirst, false);
    }

    protected void construct(Player p, int speed, boolean override, boolean breakFirst, boolean breakOtherTiles) {
        if (level.isClientSide()) return;
        // The destructor's completion callback calls this method again with override true and
        // breakFirst false. Override is needed because auto still holds the finished destructor,
        // which the null check below would reject.
        if (breakFirst) {
            p.displayClientMessage(Component.translatable("status.valkyrielib.starting_destructor").setStyle(StyleUtil.create(Color4.RED)), false);
            auto = new AutoDestructor<>((ServerLevel) getLevel(), this, p, autoOrientation, speed, breakOtherTiles, true, () -> {
                construct(p, speed, true, false, breakOtherTiles);
                setChanged();
            });
        } else {
            p.displayClientMessage(Component.translatable("status.valkyrielib.starting_constructor").setStyle(StyleUtil.create(Color4.DARK_GREEN)), false);
            // Without override, a builder starts only when no job exists and the structure is not
            // formed.
            if (override || (auto == null && !isFormed())) {
                auto = new AutoBuilder<>((ServerLevel) getLevel(), this, p, autoOrientation, speed, false, this::setChanged);
            }
        }
        this.setChanged();
    }

    public void destruct(Player player, int speed, boolean breakOtherTiles) {
        if (level.isClientSide()) return;
        if (getLevel().isClientSide())
            // Formation is on server side, ignore client side calls
            return;

        // An existing job is kept; destruct and preview never replace one.
        if (auto == null)
            auto = new AutoDestructor<>((ServerLevel) getLevel(), this, player, autoOrientation, speed, breakOtherTiles, false, this::setChanged);
    }

    public void preview(Player player, int speed, boolean breakOtherTiles) {
        if (level.isClientSide()) return;
        if (getLevel().isClientSide())
            // Formation is on server side, ignore client side calls
            return;

        if (auto == null)
            auto = new AutoPreview<>((ServerLevel) getLevel(), this, player, autoOrientation, speed, breakOtherTiles, this::setChanged);
    }

    private final void internalOnMultiblockFormed() {
        // Gives the modifier handler every modifier component in the formed structure before the
        // subclass hook runs.
        this.modifierHandler.setScannable(this.scanner.getAllOfType(MMultiblock.MODIFIER_COMPONENT));
        this.onMultiblockFormed();
        this.setChanged();
    }

    protected void onMultiblockFormed() {
    }

    private final void internalMultiblockDeform() {
        this.onMultiblockDeform();
        this.setChanged();
    }

    private final void internalMultiblockDeformationComplete() {
        this.onMultiblockDeformationComplete();
        this.setChanged();
    }

    @Override
    public BlockPos getPosition() {
        return getBlockPos();
    }

    protected void onMultiblockDeform() {
    }

    protected void onMultiblockDeformationComplete() {
    }

    @Override
    public XYZOrientation getOrientation() {
        return this.scanner.getOrientation();
    }

    @Override
    public void onSlaveBroken(ISlave slave) {
    }

    @Override
    public boolean isSlave(BlockPos pos) {
        return this.scanner.isSlave(pos);
    }

    public boolean holds(BlockPos pos) {
        return this.scanner.holds(pos);
    }

    @Override
    public boolean isFormed() {
        return this.scanner.isFormed();
    }

    public Component getMultiblockName() {
        return this.getBlockState().getBlock().getName();
    }

    /**
     * Checks the distance to the controller block's center first. Then, only while formed and not
     * deforming, it checks the distance to the structure through scanner.distanceToSqr, with the
     * same limit of 64.
     */
    public boolean isWithinReach(Player player) {
        Vec3 at = player.position();
        if (at.distanceToSqr(Vec3.atCenterOf(this.worldPosition)) <= REACH_SQR)
            return true;

        return this.scanner.isFormed() && !this.scanner.isDeforming() && this.scanner.distanceToSqr(at) <= REACH_SQR;
    }

    /**
     * Should be paired with removeViewer; the count drives the periodic setChanged in the server
     * tick.
     */
    public void addViewer() {
        this.viewers++;
    }

    public void removeViewer() {
        this.viewers--;
    }

    @Deprecated
    protected void clientTick() {}

    @Deprecated
    protected void serverTick() {}

    /**
     * The default formed tick delegates to ccuModule; an override that skips super stops it from
     * ticking.
     */
    protected void serverTickFormed() {
        ccuModule.tick(this);
    }

    protected void serverTickUnformed() {}

    @Deprecated
    protected void commonTick() {}

    @Override
    public CompoundTag save(CompoundTag nbt, SaveDataType type) {
        super.save(nbt, type);

        ccuModule.save(nbt, type);

        // Scanner state goes both to disk and to clients; the modifier data below goes only to
        // clients.
        if (type == SaveDataType.TILE || type == SaveDataType.TO_CLIENT) {
            CompoundTag scanner = new CompoundTag();
            this.scanner.save(scanner, type);
            nbt.put("scanner", scanner);
        }

        if (type == SaveDataType.TO_CLIENT)
            nbt.put("modifier", this.modifierHandler.serializeNBT());

        if (direction != null)
            nbt.putInt("direction", direction.ordinal());

        return nbt;
    }

    @Override
    public void load(CompoundTag nbt, SaveDataType type) {
        super.load(nbt, type);

        ccuModule.load(nbt, type);

        // Mirrors save: scanner state is read from disk or server data, modifier data only from
        // server data, and a missing key leaves the current state.
        if ((type == SaveDataType.TILE || type == SaveDataType.FROM_SERVER) && nbt.contains("scanner"))
            this.scanner.load(nbt.getCompound("scanner"), type);

        if (type == SaveDataType.FROM_SERVER && nbt.contains("modifier"))
            this.modifierHandler.deserializeNBT(nbt.getCompound("modifier"));

        // A missing key keeps the current direction, NORTH by default.
        if (nbt.contains("direction"))
            direction = Direction.from3DDataValue(nbt.getInt("direction"));
    }
}
