// Stand-in for net.minecraft.nbt.NbtIo (Minecraft/Forge host class); not part of the product.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Writes and reads tags in a binary form of its own: kind byte, then the payload (compound entries end with kind 0). */
public class NbtIo {
	/** write */
	public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
		// The root compound is written with no name. The game's NbtIo writes a name string after
		// the kind byte, so the two forms can't read each other.
		writeTag(tag, out);
	}

	/** read */
	public static CompoundTag m_128928_(DataInput in) throws IOException {
		Tag t = readTag(in.readByte(), in);
		// A root that isn't a compound gives an empty compound here. The game's NbtIo throws an
		// IOException.
		return t instanceof CompoundTag c ? c : new CompoundTag();
	}

	static void writeTag(Tag tag, DataOutput out) throws IOException {
		out.writeByte(tag.m_7060_());
		writePayload(tag, out);
	}

	private static void writePayload(Tag tag, DataOutput out) throws IOException {
		if(tag instanceof CompoundTag c) {
			for(String key : c.m_128431_()) {
				Tag t = c.m_128423_(key);
				out.writeByte(t.m_7060_());
				out.writeUTF(key);
				writePayload(t, out);
			}
			out.writeByte(0);
		} else if(tag instanceof ListTag l) {
			// Each element carries its own kind byte after the count. The game writes the element
			// kind once, ahead of the count.
			out.writeInt(l.size());
			for(Tag t : l) writeTag(t, out);
		} else if(tag instanceof StringTag s) {
			out.writeUTF(s.m_7916_());
		} else {
			Object v = ((ValueTag) tag).value;
			switch(tag.m_7060_()) {
				case Tag.TAG_BYTE -> out.writeByte((Byte) v);
				case Tag.TAG_SHORT -> out.writeShort((Short) v);
				case Tag.TAG_INT -> out.writeInt((Integer) v);
				case Tag.TAG_LONG -> out.writeLong((Long) v);
				case Tag.TAG_FLOAT -> out.writeFloat((Float) v);
				case Tag.TAG_DOUBLE -> out.writeDouble((Double) v);
				case Tag.TAG_BYTE_ARRAY -> { byte[] a = (byte[]) v; out.writeInt(a.length); out.write(a); }
				case Tag.TAG_INT_ARRAY -> { int[] a = (int[]) v; out.writeInt(a.length); for(int x : a) out.writeInt(x); }
				case Tag.TAG_LONG_ARRAY -> { long[] a = (long[]) v; out.writeInt(a.length); for(long x : a) out.writeLong(x); }
				default -> throw new IOException("unknown tag kind " + tag.m_7060_());
			}
		}
	}

	private static Tag readTag(byte id, DataInput in) throws IOException {
		switch(id) {
			case Tag.TAG_COMPOUND: {
				CompoundTag c = new CompoundTag();
				for(byte k = in.readByte(); k != 0; k = in.readByte()) {
					String key = in.readUTF();
					c.m_128365_(key, readTag(k, in));
				}
				return c;
			}
			case Tag.TAG_LIST: {
				ListTag l = new ListTag();
				for(int n = in.readInt(); n > 0; n--) l.add(readTag(in.readByte(), in));
				return l;
			}
			case Tag.TAG_STRING: return StringTag.m_129297_(in.readUTF());
			case Tag.TAG_BYTE: return new ValueTag(id, in.readByte());
			case Tag.TAG_SHORT: return new ValueTag(id, in.readShort());
			case Tag.TAG_INT: return new ValueTag(id, in.readInt());
			case Tag.TAG_LONG: return new ValueTag(id, in.readLong());
			case Tag.TAG_FLOAT: return new ValueTag(id, in.readFloat());
			case Tag.TAG_DOUBLE: return new ValueTag(id, in.readDouble());
			case Tag.TAG_BYTE_ARRAY: { byte[] a = new byte[in.readInt()]; in.readFully(a); return new ValueTag(id, a); }
			case Tag.TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for(int i = 0; i < a.length; i++) a[i] = in.readInt(); return new ValueTag(id, a); }
			case Tag.TAG_LONG_ARRAY: { long[] a = new long[in.readInt()]; for(int i = 0; i < a.length; i++) a[i] = in.readLong(); return new ValueTag(id, a); }
			default: throw new IOException("unknown tag kind " + id);
		}
	}
}
