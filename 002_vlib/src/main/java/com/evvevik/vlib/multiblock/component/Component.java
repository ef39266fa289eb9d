/*
 * Base class for multiblock parts. Each component is identified by its ComponentID, checks whether
 * a stack or a placed block entity at some orientation fits it, and may rewrite the BlockState
 * placed for it. Equality follows the ID alone, while ordering follows getListPriority, so sorting
 * puts higher-priority components first.
 */
package com.evvevik.vlib.multiblock.component;

import com.evvevik.vlib.core.util.math.XYZOrientation;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Component implements Comparable<Component> {
	public static enum PlacementMode {NONE, AUTO, FAKE, AUTO_OR_FAKE}

	protected final ComponentID id;
	protected final boolean postPlacementStateUpdate;

	public Component(ComponentID id) {
		this.id = id;
		this.postPlacementStateUpdate = false;
	}

	public Component(ComponentID id, boolean stateUpdatePostPlacement) {
		this.id = id;
		this.postPlacementStateUpdate = stateUpdatePostPlacement;
	}

	@Override
	public final boolean equals(Object obj) {
		if(obj == null)
			return false;
		if(this == obj)
			return true;
		if(obj instanceof Component && id.equals(((Component)obj).getID()))
			return true;
		return super.equals(obj);
	}

	public final ComponentID getID() {
		return id;
	}

	/**
	 * Whether the component updates the BlockState of the Block it represents following the placement of its Block
	 * @return true if it does update
	 */
	public boolean shouldUpdateStatePostPlacement() {
		return postPlacementStateUpdate;
	}

	public PlacementMode getPlacementMode() {
		return PlacementMode.AUTO;
	}

	public ItemStack getPlacementItem() {
		return ItemStack.f_41583_;
	}

	public abstract boolean isValid(ItemStack stack);

	public abstract boolean isValid(BlockEntity tile, XYZOrientation orientation);

	public abstract BlockState validateState(BlockState state, XYZOrientation orientation);

	/**
	 * Builds a key of the form component.<m_135827_ of the ID>.<location>.types.
	 */
	public String getUnlocalizedTypes() {
		return "component." + id.m_135827_() + "." + id.getLocation() + ".types";
	}

	protected int getListPriority() {
		return 0;
	}

	@Override
	public final int compareTo(Component o) {
		if(getListPriority() == o.getListPriority())
			return 0;
		else if(getListPriority() > o.getListPriority())
			return -1;
		else
			return 1;
	}
}
