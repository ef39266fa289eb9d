package com.evvevik.vlib.multiblock.component;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.util.math.BlockOffset;
import com.evvevik.vlib.core.util.math.XYZOrientation;

import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;

/**
 * Every offset at which one component sits in a structure, in the order they were added.
 */
public class ComponentLayoutList {

	private final Component component;
	/**
	 * Copy-on-write, so getAll can be iterated while offsets are added; each add copies the list.
	 */
	private final List<BlockOffset> offsets = Lists.newCopyOnWriteArrayList();

	public ComponentLayoutList(Component comp) {
		this.component = comp;
	}

	public Component getComponent() {
		return component;
	}

	public boolean contains(BlockOffset offset) {
		return offsets.contains(offset);
	}

	/**
	 * Structure.Builder checks for duplicates before adding.
	 */
	public void add(BlockOffset offset) {
		// No duplicate check here; adding an offset twice counts it twice.
		offsets.add(offset);
	}

	public Collection<BlockOffset> getAll() {
		// The live list, not a copy, so later adds show through it.
		return offsets;
	}

	public int getCount() {
		return offsets.size();
	}

	/**
	 * The world positions of the offsets around the controller, rotated by the orientation.
	 */
	public Collection<BlockPos> getAllRotated(BlockPos controller, XYZOrientation orientation) {
		// A new list on each call, in the same order as the offsets.
		List<BlockPos> positions = Lists.newArrayList();
		for(BlockOffset offset : offsets)
			positions.add(offset.getRotatedPosition(orientation, controller));
		return positions;
	}
}
