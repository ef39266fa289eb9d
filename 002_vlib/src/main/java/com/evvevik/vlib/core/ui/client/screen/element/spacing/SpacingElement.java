/*
 * Reports the fixed width and height given at construction and nothing more; it keeps no state, so
 * load ignores the tag and save hands back the same tag.
 */
package com.evvevik.vlib.core.ui.client.screen.element.spacing;

import com.evvevik.vlib.core.ui.client.screen.element.VLElement;

import net.minecraft.nbt.CompoundTag;

/**
 * Invisible element that only takes up space.
 */
public class SpacingElement extends VLElement {

	private final int sizeX;
	private final int sizeY;

	public SpacingElement(String id, int sizeX, int sizeY) {
		super(id);
		this.sizeX = sizeX;
		this.sizeY = sizeY;
	}

	@Override
	public int getSizeX() {
		return this.sizeX;
	}

	@Override
	public int getSizeY() {
		return this.sizeY;
	}

	@Override
	public void load(CompoundTag nbt) {
	}

	@Override
	public CompoundTag save(CompoundTag nbt) {
		return nbt;
	}

}
