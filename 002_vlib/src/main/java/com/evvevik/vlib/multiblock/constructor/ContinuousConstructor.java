/*
 * Forms and maintains a multiblock around a ControllerTile as a state machine that advances once
 * per tick. IDLE loads the structure, queues every layout entry and takes the next orientation
 * from populateValid. CHECK tests a batch of entries per tick for claimable slaves. FORM claims
 * the whole queue at once. ACTIVE keeps re-validating slaves in small batches. DEFORM releases
 * claimed slaves until the formation is empty, then returns to IDLE. All phases share the entry
 * queue, the Formation's claimed flags and the current orientation, and every world lookup goes
 * through scan.
 */
package com.evvevik.vlib.multiblock.constructor;

import com.google.common.collect.Queues;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.util.WorldUtils;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.core.util.logic.lambda.Action1a;
import com.evvevik.vlib.core.util.logic.lambda.Function2a;
import com.evvevik.vlib.core.util.math.BlockOffset;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.multiblock.Structure;
import com.evvevik.vlib.multiblock.component.Component;
import com.evvevik.vlib.multiblock.component.ComponentLayoutList;
import com.evvevik.vlib.multiblock.constructor.base.Formation;
import com.evvevik.vlib.multiblock.obj.tile.ISlave;
import com.evvevik.vlib.multiblock.obj.tile.impl.ControllerTile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Queue;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ContinuousConstructor implements IConstructor {
	/**
	 * A failed CHECK returns to IDLE. A failure in FORM or ACTIVE, or a structure change while
	 * claims exist, leads to DEFORM, which ends in IDLE.
	 */
	private static enum State {IDLE, CHECK, FORM, ACTIVE, DEFORM}

	// data
	private ContinuousConstructor.State state = State.IDLE;
	private AABB bounds;
	private ControllerTile controller;
	private int currentStructureID;
	private Structure structure;
	private boolean structureChanged = false;
	/**
	 * deformingActive records whether deformation began in ACTIVE, so the completion callback
	 * fires only for a multiblock that had formed. triedForming turns true once all orientations
	 * failed CHECK, or once ACTIVE is reached.
	 */
	private boolean deformingActive = false,
			triedForming = false;
	/**
	 * Layout entries (offset from the controller, component) still to visit. Each phase refills it
	 * with either all entries or only the claimed ones.
	 */
	private Queue<Map.Entry<BlockOffset, Component>> queue = Queues.newArrayDeque();
	/**
	 * Entries handled per tick in CHECK and DEFORM. ACTIVE uses scanRateValidation, and FORM
	 * drains the whole queue in a single tick.
	 */
	private int scanRateForming = 12;
	private int scanRateValidation = 4;
	private Formation formation;
	private Queue<XYZOrientation> validOrientations = Queues.newArrayDeque();
	private XYZOrientation lastOrientation, currentOrientation;
	private Action1a<Queue<XYZOrientation>> populateValid;
	// event callbacks
	private Action onMultiblockFormed;
	private Action onMultiblockDeform;
	private Action onMultiblockDeformationComplete;

	public ContinuousConstructor(ControllerTile controller, Action1a<Queue<XYZOrientation>> populateValid, int structureID) {
		this.controller = controller;
		this.currentStructureID = structureID;
		this.formation = new Formation(controller);
		this.populateValid = populateValid;
	}

	public ContinuousConstructor(ControllerTile controller, Action1a<Queue<XYZOrientation>> populateValid) {
		this(controller, populateValid, controller.getStructureID());
	}

	public ContinuousConstructor.State getState() {
		return state;
	}

	@Override
	public ControllerTile getTile() {
		return controller;
	}

	@Override
	public XYZOrientation getOrientation() {
		return isFormed() ? currentOrientation : null;
	}

	@Override
	public Collection<BlockPos> getAllOfType(Component comp) {
		// Returns an empty list when the structure has no layout for the component and an
		// orientation is set. Otherwise the positions are rotated by the current orientation
		// around the controller.
		ComponentLayoutList list = structure.getLayoutList(comp);
		if(list == null && currentOrientation != null)
			return new ArrayList<>();
		return list.getAllRotated(controller.m_58899_(), currentOrientation);
	}

	@Override
	public boolean isSlave(BlockPos pos) {
		if(pos != null && isFormed()) {
			// Undoes the rotation so the offset can be looked up in the formation's unrotated
			// layout.
			BlockOffset o2 = BlockOffset.getOffset(pos, controller.m_58899_())
			                            .getRotatedOpposite(currentOrientation);
			return formation.check(o2);
		}
		return false;
	}

	@Override
	public boolean isFormed() {
		return formation.isFormed();
	}

	/**
	 * Squared distance from the point to the cached structure box, and zero inside it. Each axis
	 * term is the larger of its two gaps, clamped at 0, so gaps of -5 and 3 contribute 3*3 = 9.
	 */
	public double distanceToSqr(Vec3 point) {
		if(bounds == null)
			bounds = findBounds();
		double x = Math.max(0, Math.max(bounds.f_82288_ - point.f_82479_, point.f_82479_ - bounds.f_82291_));
		double y = Math.max(0, Math.max(bounds.f_82289_ - point.f_82480_, point.f_82480_ - bounds.f_82292_));
		double z = Math.max(0, Math.max(bounds.f_82290_ - point.f_82481_, point.f_82481_ - bounds.f_82293_));
		return (x * x + y * y + z * z);
	}

	private AABB findBounds() {
		AABB box = new AABB(controller.m_58899_());
		for(Component comp : structure.getComponents()) {
			for(BlockPos pos : getAllOfType(comp)) {
				box = box.m_82367_(new AABB(pos));
			}
		}
		return box;
	}

	public boolean isDeforming() { return state == State.DEFORM; }

	@Override
	public boolean isDeformed() { return !formation.isFormed(); }

	@Override
	public CompoundTag save(CompoundTag nbt, SaveDataType type) {
		// Only client sync data is written, and the orientation only while formed, because
		// getOrientation returns null otherwise.
		if(type == SaveDataType.TO_CLIENT) {
			if(getOrientation() != null)
				nbt.m_128405_("orientation", getOrientation().getIndex());
			if(formation != null)
				nbt.m_128365_("formation", formation.serializeNBT());
		}
		return nbt;
	}

	@Override
	public void load(CompoundTag nbt, SaveDataType type) {
		if(type == SaveDataType.FROM_SERVER) {
			if(nbt.m_128441_("orientation"))
				currentOrientation = XYZOrientation.getByIndex(nbt.m_128451_("orientation"));
			if(nbt.m_128441_("formation"))
				formation.deserializeNBT(nbt.m_128469_("formation"));
		}
	}

	public boolean changeStructure(int newStructureID) {
		// Unknown or unchanged IDs return false. Otherwise any existing claims are released first.
		// IDLE then loads the new structure, because structureChanged is set.
		if(!controller.getStructureList().hasStructure(newStructureID))
			return false;
		if(currentStructureID == newStructureID)
			return false;
		structureChanged = true;
		currentStructureID = newStructureID;
		if(formation.isFormed() || formation.isPartiallyFormed())
			setDeform();
		else
			setIdle();
		return true;
	}

	private void setIdle() {
		state = State.IDLE;
	}

	private void setCheck() {
		state = State.CHECK;
	}

	private void failCheck() {
		// An empty validOrientations means every orientation from the last refill has failed.
		if(validOrientations.isEmpty())
			triedForming = true;
		setIdle();
	}

	private void setForm() {
		state = State.FORM;
	}

	private void setActive() {
		triedForming = true;
		if(isFormed()) {
			if(onMultiblockFormed != null)
				onMultiblockFormed.execute();
		}
		state = State.ACTIVE;
	}

	private void  setDeform() {
		bounds = null;
		// Rebuilt with claimed entries only, so DEFORM releases exactly what was claimed.
		queue.clear();
		formation.populateQueueWithClaimed(structure, queue);
		// Must be read before state is overwritten below.
		deformingActive = state == State.ACTIVE;
		if(deformingActive && onMultiblockDeform != null)
			onMultiblockDeform.execute();
		state = State.DEFORM;
	}

	protected boolean setupNewStructure(int id) {
		if(controller.getStructureList() == null) return false;
		if(controller.getStructureList().getStructure(id) == null) return false;
		structure = controller.getStructureList().getStructure(id);
		currentStructureID = id;
		return true;
	}

	/**
	 * Sets up a fresh, unformed formation for the structure and queues every entry for CHECK.
	 */
	protected void resetConstructor() {
		queue.clear();
		formation.setFormed(false);
		formation.setup(structure);
		formation.populateQueueWithAll(getStructure(), queue);
		setIdle();
	}

	private boolean nextOrientation() {
		if(queue.isEmpty() || structureChanged)
			return false;
		if(validOrientations.isEmpty()) {
			validOrientations = Queues.newArrayDeque();
			populateValid.execute(validOrientations);
		}
		currentOrientation = validOrientations.poll();
		return true;
	}

	@Override
	public void tick() {
		Level world = controller.m_58904_();
		if(world.m_5776_()) return;
		switch(state) {
			case IDLE:
				if(structureChanged || structure == null) {
					// Without a loadable structure the constructor stays IDLE and retries on the
					// next tick.
					if(!setupNewStructure(currentStructureID)) return;
					structureChanged = false;
				}
				resetConstructor();
				if(nextOrientation())
					setCheck();
				break;
			case CHECK: {
				boolean loaded = scan(scanRateForming, (ent, te) -> {
					if(canClaim(ent, te))
						return true;
					else
						failCheck();
					return false;
				}, null);
				// failCheck inside the lambda has already moved to IDLE. Stopping here keeps the
				// partly drained queue from being taken as success, and the next IDLE tick tries
				// the following orientation.
				if(state != State.CHECK)
					break;
				// A position rejected by m_46749_ counts as a failed check for this orientation.
				if(!loaded)
					failCheck();
				else if(queue.isEmpty()) {
					formation.populateQueueWithAll(structure, queue);
					setForm();
				}
				break;
			}
			case FORM: {
				// Handles every queued entry in this tick. The first slave that cannot be claimed,
				// or whose setController returns false, starts deformation.
				scan(queue.size(), (ent, te) -> {
					if(canClaim(ent, te)) {
						if(ent.getValue().shouldUpdateStatePostPlacement()) {
							int flags = 3;
							BlockState oldState = te.m_58900_();
							// The component adjusts the state for the orientation, the world
							// helper applies post-placement updates, and the result is written
							// back.
							BlockState state = WorldUtils.updateBlockPostPlacement(world, ent.getValue().validateState(oldState, currentOrientation), te.m_58899_());
							world.m_46597_(te.m_58899_(), state);
						}
						if(((ISlave)te).setController(controller)) {
							formation.setClaimed(ent.getKey(), true);
							return true;
						}
					}
					// setDeform refills the queue with claimed entries. Returning false stops
					// scan, so those entries are not handled as FORM entries.
					setDeform();
					return false;
				}, null);
				if(state != State.FORM)
					break;
				// Once the queue is empty, an incomplete formation releases its partial claims,
				// and a complete one becomes ACTIVE.
				if(queue.isEmpty() && (formation.isPartiallyFormed() || formation.isUnformed()))
					setDeform();
				else if(queue.isEmpty() && formation.isFormed())
					setActive();
				break;
			}
			case DEFORM: {
				// Clears the controller link on ISlave entities and the claimed flag on every
				// entry.
				scan(scanRateForming, (ent, te) -> {
					if(te instanceof ISlave)
						((ISlave)te).removeController(controller.m_58899_());
					formation.setClaimed(ent.getKey(), false);
					return true;
				}, null);
				// Refills with whatever is still claimed until the formation reports unformed. It
				// then returns to IDLE, which starts a new forming attempt.
				if(queue.isEmpty()) {
					if(!formation.isUnformed())
						formation.populateQueueWithClaimed(structure, queue);
					else {
						if(deformingActive && onMultiblockDeformationComplete != null)
							onMultiblockDeformationComplete.execute();
						setIdle();
					}
				}
				break;
			}
			case ACTIVE: {
				// Any slave that is missing, invalid for its component, outside the formation or
				// linked to another controller deforms the whole multiblock.
				scan(scanRateValidation, (ent, te) -> {
					if(!(te instanceof ISlave) ||
					    !ent.getValue().isValid(te, currentOrientation)) {
						setDeform();
						return false;
					}
					else {
						if(!isSlave(te.m_58899_()) ||
						    !controller.m_58899_().equals(((ISlave)te).getController())) {
							setDeform();
							return false;
						}
					}
					return true;
				}, null);
				// Refilling makes validation cycle through all entries without end.
				if(queue.isEmpty() && formation.isFormed())
					formation.populateQueueWithAll(structure, queue);
				break;
			}
		}
	}

	private Structure getStructure() {
		return structure;
	}

	/**
	 * A valid slave is claimable if it has no controller or names this one. It is also claimable
	 * if the named position's block entity is not a ControllerTile, or is one whose holds returns
	 * false for the slave.
	 */
	private boolean canClaim(Map.Entry<BlockOffset, Component> ent, BlockEntity te) {
		if(te instanceof ISlave && ent.getValue().isValid(te, currentOrientation)) {
			BlockPos holder = ((ISlave)te).getController();
			if(holder != null && !(holder).equals(controller.m_58899_())) {
				BlockEntity other = controller.m_58904_().m_7702_(holder);
				return (!(other instanceof ControllerTile) || !((ControllerTile)other).holds(te.m_58899_()));
			}
			return true;
		}
		return false;
	}

	/**
	 * Before forming has been tried, every position counts as held. Afterwards only positions in
	 * the formation under the current orientation are held.
	 */
	public boolean holds(BlockPos pos) {
		if(!triedForming)
			return true;
		if(pos != null && currentOrientation != null)
			return formation.check(BlockOffset.getOffset(pos, controller.m_58899_())
			                                  .getRotatedOpposite(currentOrientation));
		return false;
	}

	/**
	 * Polls up to count entries and passes each one, with the block entity at its rotated
	 * position, to funct, stopping early when funct returns false. Returns false only when
	 * m_46749_ rejects a position, and that entry has already been taken off the queue.
	 */
	private boolean scan(int count, @NotNull Function2a<Map.Entry<BlockOffset, Component>, BlockEntity, Boolean> funct, @Nullable Action onEmpty) {
		for(int i = 0; i < count && !queue.isEmpty(); ++i) {
			Map.Entry<BlockOffset, Component> ent = queue.poll();
			if(ent != null) {
				BlockPos p = ent.getKey().getRotatedPosition(currentOrientation, controller.m_58899_());
				if(!controller.m_58904_().m_46749_(p))
					return false;
				BlockEntity te = controller.m_58904_().m_7702_(p);
				if(funct.execute(ent, te))
					continue;
				else
					return true;
			}
		}
		return true;
	}

	public void setOnMultiblockFormed(Action action) {
		onMultiblockFormed = action;
	}

	public void setOnMultiblockDeform(Action action) {
		onMultiblockDeform = action;
	}

	public void setOnMultiblockDeformationComplete(Action action) {
		onMultiblockDeformationComplete = action;
	}
}
