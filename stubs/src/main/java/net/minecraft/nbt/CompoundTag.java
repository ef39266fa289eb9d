// Stand-in for net.minecraft.nbt.CompoundTag (Minecraft/Forge host class); not part of the product.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps typed values by key. The SRG-named members hold the behaviour; the mapped names (used by
 * parts 001/003) call them. Getters return the kind's default when the key is absent or of another kind.
 */
public class CompoundTag implements Tag {
	/**
	 * Keys keep the order they were put in here; the game's CompoundTag uses a HashMap, so its key
	 * order (getAllKeys, writing) is not insertion order.
	 */
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	public CompoundTag() {
	}

	@Override
	public byte m_7060_() {
		return TAG_COMPOUND;
	}

	/** copy */
	@Override
	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
		return copy;
	}

	// ---- put ----

	/** put */
	public Tag m_128365_(String key, Tag tag) {
		return tags.put(key, tag);
	}

	private void value(String key, byte id, Object value) {
		tags.put(key, new ValueTag(id, value));
	}

	/** putByte */
	public void m_128344_(String key, byte v) { value(key, TAG_BYTE, v); }
	/** putShort */
	public void m_128376_(String key, short v) { value(key, TAG_SHORT, v); }
	/** putInt */
	public void m_128405_(String key, int v) { value(key, TAG_INT, v); }
	/** putLong */
	public void m_128356_(String key, long v) { value(key, TAG_LONG, v); }
	/** putFloat */
	public void m_128350_(String key, float v) { value(key, TAG_FLOAT, v); }
	/** putDouble */
	public void m_128347_(String key, double v) { value(key, TAG_DOUBLE, v); }
	/** putBoolean */
	public void m_128379_(String key, boolean v) { value(key, TAG_BYTE, (byte) (v ? 1 : 0)); }
	/** putString */
	public void m_128359_(String key, String v) { tags.put(key, StringTag.m_129297_(v)); }
	/** putByteArray */
	public void m_128382_(String key, byte[] v) { value(key, TAG_BYTE_ARRAY, v); }
	/** putIntArray */
	public void m_128385_(String key, int[] v) { value(key, TAG_INT_ARRAY, v); }
	/** putIntArray (list) */
	public void m_128408_(String key, List<Integer> v) { m_128385_(key, v.stream().mapToInt(Integer::intValue).toArray()); }
	/** putLongArray */
	public void m_128388_(String key, long[] v) { value(key, TAG_LONG_ARRAY, v); }
	/** putLongArray (list) */
	public void m_128428_(String key, List<Long> v) { m_128388_(key, v.stream().mapToLong(Long::longValue).toArray()); }
	/** putUUID: stored as four ints */
	public void m_128362_(String key, UUID id) {
		long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
		m_128385_(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
	}

	// ---- get ----

	/** get */
	public Tag m_128423_(String key) {
		return tags.get(key);
	}

	/** contains */
	public boolean m_128441_(String key) {
		return tags.containsKey(key);
	}

	/** contains with a kind; 99 matches any number */
	public boolean m_128425_(String key, int type) {
		Tag t = tags.get(key);
		if(t == null) return false;
		if(t.m_7060_() == type) return true;
		return type == TAG_ANY_NUMERIC && t instanceof ValueTag v && v.numeric();
	}

	/** getAllKeys */
	public Set<String> m_128431_() {
		return tags.keySet();
	}

	/** isEmpty */
	public boolean m_128456_() {
		return tags.isEmpty();
	}

	/** remove */
	public void m_128473_(String key) {
		tags.remove(key);
	}

	/**
	 * Narrowing uses Java's Number casts, so a float or double tag read as int truncates toward
	 * zero (-1.5 gives -1). The game's float and double tags floor instead (-2).
	 */
	private Number number(String key) {
		return tags.get(key) instanceof ValueTag v && v.numeric() ? v.number() : 0;
	}

	private Object array(String key, byte id) {
		return tags.get(key) instanceof ValueTag v && v.id == id ? v.value : null;
	}

	/** getByte */
	public byte m_128445_(String key) { return number(key).byteValue(); }
	/** getShort */
	public short m_128448_(String key) { return number(key).shortValue(); }
	/** getInt */
	public int m_128451_(String key) { return number(key).intValue(); }
	/** getLong */
	public long m_128454_(String key) { return number(key).longValue(); }
	/** getFloat */
	public float m_128457_(String key) { return number(key).floatValue(); }
	/** getDouble */
	public double m_128459_(String key) { return number(key).doubleValue(); }
	/** getBoolean */
	public boolean m_128471_(String key) { return m_128445_(key) != 0; }

	/** getString */
	public String m_128461_(String key) {
		return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
	}

	/** getIntArray */
	public int[] m_128465_(String key) {
		Object a = array(key, TAG_INT_ARRAY);
		return a == null ? new int[0] : (int[]) a;
	}

	/** getCompound: a fresh, unattached compound when absent */
	public CompoundTag m_128469_(String key) {
		return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	/** getList: the stored list when its elements are of the kind asked for (or it is empty) */
	public ListTag m_128437_(String key, int type) {
		if(tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type)) return l;
		return new ListTag();
	}

	// ---- mapped names (parts 001/003) ----

	public Tag put(String key, Tag tag) { return m_128365_(key, tag); }
	public void putByte(String key, byte v) { m_128344_(key, v); }
	public void putShort(String key, short v) { m_128376_(key, v); }
	public void putInt(String key, int v) { m_128405_(key, v); }
	public void putLong(String key, long v) { m_128356_(key, v); }
	public void putFloat(String key, float v) { m_128350_(key, v); }
	public void putDouble(String key, double v) { m_128347_(key, v); }
	public void putBoolean(String key, boolean v) { m_128379_(key, v); }
	public void putString(String key, String v) { m_128359_(key, v); }
	public Tag get(String key) { return m_128423_(key); }
	public boolean contains(String key) { return m_128441_(key); }
	public boolean contains(String key, int type) { return m_128425_(key, type); }
	public boolean isEmpty() { return m_128456_(); }
	public void remove(String key) { m_128473_(key); }
	public byte getByte(String key) { return m_128445_(key); }
	public short getShort(String key) { return m_128448_(key); }
	public int getInt(String key) { return m_128451_(key); }
	public long getLong(String key) { return m_128454_(key); }
	public float getFloat(String key) { return m_128457_(key); }
	public double getDouble(String key) { return m_128459_(key); }
	public boolean getBoolean(String key) { return m_128471_(key); }
	public String getString(String key) { return m_128461_(key); }
	public CompoundTag getCompound(String key) { return m_128469_(key); }
	public CompoundTag copy() { return m_6426_(); }

	@Override
	public boolean equals(Object o) {
		return o == this || o instanceof CompoundTag c && c.tags.equals(tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		// Prints Map form, such as {a=1}. The game's CompoundTag prints SNBT, such as {a:1}.
		return tags.toString();
	}
}
