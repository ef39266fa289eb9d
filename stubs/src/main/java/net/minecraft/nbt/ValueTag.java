// Stand-in for net.minecraft.nbt.ValueTag, the number and array tags (Minecraft/Forge host class); not part of the product.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.Objects;

/** One tag class for the number and array kinds, which the code only reaches through CompoundTag. */
final class ValueTag implements Tag {
	final byte id;
	final Object value;

	ValueTag(byte id, Object value) {
		this.id = id;
		this.value = value;
	}

	@Override
	public byte m_7060_() {
		return id;
	}

	@Override
	public Tag m_6426_() {
		Object v = value;
		if(v instanceof byte[] b) v = b.clone();
		else if(v instanceof int[] i) v = i.clone();
		else if(v instanceof long[] l) v = l.clone();
		return new ValueTag(id, v);
	}

	boolean numeric() {
		return value instanceof Number;
	}

	Number number() {
		return (Number) value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ValueTag t && t.id == id && Objects.deepEquals(t.value, value);
	}

	@Override
	public int hashCode() {
		return Arrays.deepHashCode(new Object[] {value}) * 31 + id;
	}

	@Override
	public String toString() {
		if(value instanceof byte[] b) return Arrays.toString(b);
		if(value instanceof int[] i) return Arrays.toString(i);
		if(value instanceof long[] l) return Arrays.toString(l);
		return String.valueOf(value);
	}
}
