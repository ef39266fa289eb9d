// Stand-in for net.minecraft.world.level.saveddata.SavedData (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** Data a level keeps on disk; written by {@link #m_7176_} when dirty. */
public abstract class SavedData {
	private boolean dirty;

	/** save */
	public abstract CompoundTag m_7176_(CompoundTag tag);

	/** setDirty */
	public void m_77762_() { m_77760_(true); }

	public void m_77760_(boolean dirty) { this.dirty = dirty; }

	/** isDirty */
	public boolean m_77764_() { return dirty; }
}
