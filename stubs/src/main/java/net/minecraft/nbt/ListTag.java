// Stand-in for net.minecraft.nbt.ListTag (Minecraft/Forge host class); not part of the product.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();

	public ListTag() {
	}

	@Override
	public byte m_7060_() {
		return TAG_LIST;
	}

	/** the kind of the elements, or 0 when empty */
	public int m_7264_() {
		return list.isEmpty() ? 0 : list.get(0).m_7060_();
	}

	@Override
	public ListTag m_6426_() {
		ListTag copy = new ListTag();
		for(Tag t : list) copy.list.add(t.m_6426_());
		return copy;
	}

	@Override
	public Tag get(int index) {
		return list.get(index);
	}

	@Override
	public Tag set(int index, Tag tag) {
		return list.set(index, tag);
	}

	@Override
	public void add(int index, Tag tag) {
		// Any tag is accepted. The game's ListTag throws UnsupportedOperationException when the
		// tag's kind differs from the list's element kind.
		list.add(index, tag);
	}

	@Override
	public Tag remove(int index) {
		return list.remove(index);
	}

	@Override
	public int size() {
		return list.size();
	}

	/** getCompound */
	public CompoundTag m_128728_(int index) {
		return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
	}

	public CompoundTag getCompound(int index) {
		return m_128728_(index);
	}

	@Override
	public String m_7916_() {
		return list.toString();
	}
}
