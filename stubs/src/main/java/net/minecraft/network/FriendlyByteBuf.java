// Stand-in for net.minecraft.network.FriendlyByteBuf (Minecraft/Forge host class); not part of the product.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * A ByteBuf that passes every plain ByteBuf call to the buffer it wraps and adds the game's
 * value kinds (strings, ids, positions, NBT, enums, item stacks).
 */
public class FriendlyByteBuf extends ByteBuf {
	public static final int MAX_STRING_LENGTH = 32767;
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) {
		this.source = source;
	}

	private ByteBuf self(ByteBuf result) {
		return result == source ? this : result;
	}

	// ---- game value kinds ----

	/** writeUtf */
	public FriendlyByteBuf m_130070_(String text) {
		return m_130072_(text, MAX_STRING_LENGTH);
	}

	/** writeUtf with a limit on the characters */
	public FriendlyByteBuf m_130072_(String text, int maxLength) {
		// Text over the limit throws IllegalArgumentException here, while Minecraft throws
		// EncoderException.
		if(text.length() > maxLength) throw new IllegalArgumentException("Text of " + text.length() + " characters is longer than the allowed " + maxLength);
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// The byte count is written as a fixed four-byte int, while Minecraft writes it as a
		// VarInt, so strings written by this stub do not match the game's wire bytes.
		source.writeInt(bytes.length);
		source.writeBytes(bytes);
		return this;
	}

	/** readUtf */
	public String m_130277_() {
		return m_130136_(MAX_STRING_LENGTH);
	}

	/** readUtf with a limit on the characters */
	public String m_130136_(int maxLength) {
		// This reads a fixed four-byte length to match the write above, where Minecraft reads a
		// VarInt; a bad length throws IllegalArgumentException here rather than Minecraft's
		// DecoderException.
		int length = source.readInt();
		if(length < 0 || length > maxLength * 4) throw new IllegalArgumentException("Text of " + length + " bytes cannot fit in " + maxLength + " characters");
		byte[] bytes = new byte[length];
		source.readBytes(bytes);
		String text = new String(bytes, StandardCharsets.UTF_8);
		if(text.length() > maxLength) throw new IllegalArgumentException("Read text of " + text.length() + " characters, more than the allowed " + maxLength);
		return text;
	}

	/** writeResourceLocation */
	public FriendlyByteBuf m_130085_(ResourceLocation id) {
		return m_130070_(id.toString());
	}

	/** readResourceLocation */
	public ResourceLocation m_130281_() {
		return new ResourceLocation(m_130277_());
	}

	/** writeBlockPos */
	public FriendlyByteBuf m_130064_(BlockPos pos) {
		// The position is written as three four-byte ints, twelve bytes in all, while Minecraft
		// packs it into one eight-byte long.
		source.writeInt(pos.m_123341_());
		source.writeInt(pos.m_123342_());
		source.writeInt(pos.m_123343_());
		return this;
	}

	/** readBlockPos */
	public BlockPos m_130135_() {
		// Java evaluates the arguments left to right, so x, y and z are read in the order they
		// were written above, not as Minecraft's packed long.
		return new BlockPos(source.readInt(), source.readInt(), source.readInt());
	}

	/** writeEnum */
	public FriendlyByteBuf m_130068_(Enum<?> value) {
		// The ordinal is written as a fixed four-byte int, while Minecraft writes a VarInt.
		source.writeInt(value.ordinal());
		return this;
	}

	/** readEnum */
	public <T extends Enum<T>> T m_130066_(Class<T> type) {
		// This reads a fixed four-byte int to match the write above, where Minecraft reads a
		// VarInt.
		return type.getEnumConstants()[source.readInt()];
	}

	/** writeNbt (null allowed) */
	public FriendlyByteBuf m_130079_(CompoundTag tag) {
		// A boolean flag marks whether a tag is present, while Minecraft writes no flag and sends
		// a zero tag-type byte for null, so the bytes differ.
		source.writeBoolean(tag != null);
		if(tag != null) {
			try {
				NbtIo.m_128941_(tag, new ByteBufOutputStream(source));
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return this;
	}

	/** readNbt */
	public CompoundTag m_130260_() {
		// This reads the flag written above and puts no size limit on the tag, unlike Minecraft,
		// which reads the tag-type byte and caps the size with an NbtAccounter.
		if(!source.readBoolean()) return null;
		try {
			return NbtIo.m_128928_(new ByteBufInputStream(source));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** writeItem: item id, count and tag */
	public FriendlyByteBuf m_130055_(ItemStack stack) {
		source.writeBoolean(!stack.m_41619_());
		if(!stack.m_41619_()) {
			// The item is written as its registry name in text, while Minecraft writes its numeric
			// registry id as a VarInt.
			m_130085_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
			source.writeByte(stack.m_41613_());
			// This writes the stack's own tag, while Forge writes the item's share tag.
			m_130079_(stack.m_41783_());
		}
		return this;
	}

	/** readItem */
	public ItemStack m_130267_() {
		if(!source.readBoolean()) return ItemStack.f_41583_;
		// The item is looked up by the name written above, where Minecraft reads a numeric id.
		Item item = ForgeRegistries.ITEMS.getValue(m_130281_());
		ItemStack stack = new ItemStack(item, source.readByte());
		stack.m_41751_(m_130260_());
		return stack;
	}

	/** writeFluidStack (Forge) */
	public void writeFluidStack(FluidStack stack) {
		stack.writeToPacket(this);
	}

	/** readFluidStack (Forge) */
	public FluidStack readFluidStack() {
		return FluidStack.readFromPacket(this);
	}

	// ---- plain ByteBuf calls, passed to the wrapped buffer ----

	@Override public ByteBufAllocator alloc() { return source.alloc(); }
	@Override public int arrayOffset() { return source.arrayOffset(); }
	@Override public byte[] array() { return source.array(); }
	@Override public ByteBuf asReadOnly() { return self(source.asReadOnly()); }
	@Override public int bytesBefore(byte a0) { return source.bytesBefore(a0); }
	@Override public int bytesBefore(int a0, byte a1) { return source.bytesBefore(a0, a1); }
	@Override public int bytesBefore(int a0, int a1, byte a2) { return source.bytesBefore(a0, a1, a2); }
	@Override public int capacity() { return source.capacity(); }
	@Override public ByteBuf capacity(int a0) { return self(source.capacity(a0)); }
	@Override public ByteBuf clear() { return self(source.clear()); }
	@Override public int compareTo(ByteBuf a0) { return source.compareTo(a0); }
	@Override public ByteBuf copy() { return self(source.copy()); }
	@Override public ByteBuf copy(int a0, int a1) { return self(source.copy(a0, a1)); }
	@Override public ByteBuf discardReadBytes() { return self(source.discardReadBytes()); }
	@Override public ByteBuf discardSomeReadBytes() { return self(source.discardSomeReadBytes()); }
	@Override public ByteBuf duplicate() { return self(source.duplicate()); }
	@Override public int ensureWritable(int a0, boolean a1) { return source.ensureWritable(a0, a1); }
	@Override public ByteBuf ensureWritable(int a0) { return self(source.ensureWritable(a0)); }
	@Override public boolean equals(Object a0) { return source.equals(a0); }
	@Override public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) { return source.forEachByteDesc(a0, a1, a2); }
	@Override public int forEachByteDesc(io.netty.util.ByteProcessor a0) { return source.forEachByteDesc(a0); }
	@Override public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) { return source.forEachByte(a0, a1, a2); }
	@Override public int forEachByte(io.netty.util.ByteProcessor a0) { return source.forEachByte(a0); }
	@Override public boolean getBoolean(int a0) { return source.getBoolean(a0); }
	@Override public byte getByte(int a0) { return source.getByte(a0); }
	@Override public ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { return self(source.getBytes(a0, a1, a2, a3)); }
	@Override public ByteBuf getBytes(int a0, byte[] a1) { return self(source.getBytes(a0, a1)); }
	@Override public ByteBuf getBytes(int a0, ByteBuf a1, int a2, int a3) { return self(source.getBytes(a0, a1, a2, a3)); }
	@Override public ByteBuf getBytes(int a0, ByteBuf a1, int a2) { return self(source.getBytes(a0, a1, a2)); }
	@Override public ByteBuf getBytes(int a0, ByteBuf a1) { return self(source.getBytes(a0, a1)); }
	@Override public ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException { return self(source.getBytes(a0, a1, a2)); }
	@Override public ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) { return self(source.getBytes(a0, a1)); }
	@Override public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return source.getBytes(a0, a1, a2, a3); }
	@Override public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException { return source.getBytes(a0, a1, a2); }
	@Override public CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) { return source.getCharSequence(a0, a1, a2); }
	@Override public char getChar(int a0) { return source.getChar(a0); }
	@Override public double getDouble(int a0) { return source.getDouble(a0); }
	@Override public float getFloat(int a0) { return source.getFloat(a0); }
	@Override public int getIntLE(int a0) { return source.getIntLE(a0); }
	@Override public int getInt(int a0) { return source.getInt(a0); }
	@Override public long getLongLE(int a0) { return source.getLongLE(a0); }
	@Override public long getLong(int a0) { return source.getLong(a0); }
	@Override public int getMediumLE(int a0) { return source.getMediumLE(a0); }
	@Override public int getMedium(int a0) { return source.getMedium(a0); }
	@Override public short getShortLE(int a0) { return source.getShortLE(a0); }
	@Override public short getShort(int a0) { return source.getShort(a0); }
	@Override public short getUnsignedByte(int a0) { return source.getUnsignedByte(a0); }
	@Override public long getUnsignedIntLE(int a0) { return source.getUnsignedIntLE(a0); }
	@Override public long getUnsignedInt(int a0) { return source.getUnsignedInt(a0); }
	@Override public int getUnsignedMediumLE(int a0) { return source.getUnsignedMediumLE(a0); }
	@Override public int getUnsignedMedium(int a0) { return source.getUnsignedMedium(a0); }
	@Override public int getUnsignedShortLE(int a0) { return source.getUnsignedShortLE(a0); }
	@Override public int getUnsignedShort(int a0) { return source.getUnsignedShort(a0); }
	@Override public boolean hasArray() { return source.hasArray(); }
	@Override public boolean hasMemoryAddress() { return source.hasMemoryAddress(); }
	@Override public int hashCode() { return source.hashCode(); }
	@Override public int indexOf(int a0, int a1, byte a2) { return source.indexOf(a0, a1, a2); }
	@Override public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) { return source.internalNioBuffer(a0, a1); }
	@Override public boolean isDirect() { return source.isDirect(); }
	@Override public boolean isReadOnly() { return source.isReadOnly(); }
	@Override public boolean isReadable() { return source.isReadable(); }
	@Override public boolean isReadable(int a0) { return source.isReadable(a0); }
	@Override public boolean isWritable() { return source.isWritable(); }
	@Override public boolean isWritable(int a0) { return source.isWritable(a0); }
	@Override public ByteBuf markReaderIndex() { return self(source.markReaderIndex()); }
	@Override public ByteBuf markWriterIndex() { return self(source.markWriterIndex()); }
	@Override public int maxCapacity() { return source.maxCapacity(); }
	@Override public int maxWritableBytes() { return source.maxWritableBytes(); }
	@Override public long memoryAddress() { return source.memoryAddress(); }
	@Override public int nioBufferCount() { return source.nioBufferCount(); }
	@Override public java.nio.ByteBuffer nioBuffer() { return source.nioBuffer(); }
	@Override public java.nio.ByteBuffer nioBuffer(int a0, int a1) { return source.nioBuffer(a0, a1); }
	@Override public java.nio.ByteBuffer[] nioBuffers() { return source.nioBuffers(); }
	@Override public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) { return source.nioBuffers(a0, a1); }
	@Override public java.nio.ByteOrder order() { return source.order(); }
	@Override public ByteBuf order(java.nio.ByteOrder a0) { return self(source.order(a0)); }
	@Override public boolean readBoolean() { return source.readBoolean(); }
	@Override public byte readByte() { return source.readByte(); }
	@Override public ByteBuf readBytes(byte[] a0, int a1, int a2) { return self(source.readBytes(a0, a1, a2)); }
	@Override public ByteBuf readBytes(byte[] a0) { return self(source.readBytes(a0)); }
	@Override public ByteBuf readBytes(ByteBuf a0, int a1, int a2) { return self(source.readBytes(a0, a1, a2)); }
	@Override public ByteBuf readBytes(ByteBuf a0, int a1) { return self(source.readBytes(a0, a1)); }
	@Override public ByteBuf readBytes(ByteBuf a0) { return self(source.readBytes(a0)); }
	@Override public ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException { return self(source.readBytes(a0, a1)); }
	@Override public ByteBuf readBytes(java.nio.ByteBuffer a0) { return self(source.readBytes(a0)); }
	@Override public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return source.readBytes(a0, a1, a2); }
	@Override public ByteBuf readBytes(int a0) { return self(source.readBytes(a0)); }
	@Override public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException { return source.readBytes(a0, a1); }
	@Override public CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) { return source.readCharSequence(a0, a1); }
	@Override public char readChar() { return source.readChar(); }
	@Override public double readDouble() { return source.readDouble(); }
	@Override public float readFloat() { return source.readFloat(); }
	@Override public int readIntLE() { return source.readIntLE(); }
	@Override public int readInt() { return source.readInt(); }
	@Override public long readLongLE() { return source.readLongLE(); }
	@Override public long readLong() { return source.readLong(); }
	@Override public int readMediumLE() { return source.readMediumLE(); }
	@Override public int readMedium() { return source.readMedium(); }
	@Override public ByteBuf readRetainedSlice(int a0) { return self(source.readRetainedSlice(a0)); }
	@Override public short readShortLE() { return source.readShortLE(); }
	@Override public short readShort() { return source.readShort(); }
	@Override public ByteBuf readSlice(int a0) { return self(source.readSlice(a0)); }
	@Override public short readUnsignedByte() { return source.readUnsignedByte(); }
	@Override public long readUnsignedIntLE() { return source.readUnsignedIntLE(); }
	@Override public long readUnsignedInt() { return source.readUnsignedInt(); }
	@Override public int readUnsignedMediumLE() { return source.readUnsignedMediumLE(); }
	@Override public int readUnsignedMedium() { return source.readUnsignedMedium(); }
	@Override public int readUnsignedShortLE() { return source.readUnsignedShortLE(); }
	@Override public int readUnsignedShort() { return source.readUnsignedShort(); }
	@Override public int readableBytes() { return source.readableBytes(); }
	@Override public int readerIndex() { return source.readerIndex(); }
	@Override public ByteBuf readerIndex(int a0) { return self(source.readerIndex(a0)); }
	@Override public int refCnt() { return source.refCnt(); }
	@Override public boolean release() { return source.release(); }
	@Override public boolean release(int a0) { return source.release(a0); }
	@Override public ByteBuf resetReaderIndex() { return self(source.resetReaderIndex()); }
	@Override public ByteBuf resetWriterIndex() { return self(source.resetWriterIndex()); }
	@Override public ByteBuf retain() { return self(source.retain()); }
	@Override public ByteBuf retain(int a0) { return self(source.retain(a0)); }
	@Override public ByteBuf retainedDuplicate() { return self(source.retainedDuplicate()); }
	@Override public ByteBuf retainedSlice() { return self(source.retainedSlice()); }
	@Override public ByteBuf retainedSlice(int a0, int a1) { return self(source.retainedSlice(a0, a1)); }
	@Override public ByteBuf setBoolean(int a0, boolean a1) { return self(source.setBoolean(a0, a1)); }
	@Override public ByteBuf setByte(int a0, int a1) { return self(source.setByte(a0, a1)); }
	@Override public ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { return self(source.setBytes(a0, a1, a2, a3)); }
	@Override public ByteBuf setBytes(int a0, byte[] a1) { return self(source.setBytes(a0, a1)); }
	@Override public ByteBuf setBytes(int a0, ByteBuf a1, int a2, int a3) { return self(source.setBytes(a0, a1, a2, a3)); }
	@Override public ByteBuf setBytes(int a0, ByteBuf a1, int a2) { return self(source.setBytes(a0, a1, a2)); }
	@Override public ByteBuf setBytes(int a0, ByteBuf a1) { return self(source.setBytes(a0, a1)); }
	@Override public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException { return source.setBytes(a0, a1, a2); }
	@Override public ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) { return self(source.setBytes(a0, a1)); }
	@Override public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return source.setBytes(a0, a1, a2, a3); }
	@Override public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException { return source.setBytes(a0, a1, a2); }
	@Override public int setCharSequence(int a0, CharSequence a1, java.nio.charset.Charset a2) { return source.setCharSequence(a0, a1, a2); }
	@Override public ByteBuf setChar(int a0, int a1) { return self(source.setChar(a0, a1)); }
	@Override public ByteBuf setDouble(int a0, double a1) { return self(source.setDouble(a0, a1)); }
	@Override public ByteBuf setFloat(int a0, float a1) { return self(source.setFloat(a0, a1)); }
	@Override public ByteBuf setIndex(int a0, int a1) { return self(source.setIndex(a0, a1)); }
	@Override public ByteBuf setIntLE(int a0, int a1) { return self(source.setIntLE(a0, a1)); }
	@Override public ByteBuf setInt(int a0, int a1) { return self(source.setInt(a0, a1)); }
	@Override public ByteBuf setLongLE(int a0, long a1) { return self(source.setLongLE(a0, a1)); }
	@Override public ByteBuf setLong(int a0, long a1) { return self(source.setLong(a0, a1)); }
	@Override public ByteBuf setMediumLE(int a0, int a1) { return self(source.setMediumLE(a0, a1)); }
	@Override public ByteBuf setMedium(int a0, int a1) { return self(source.setMedium(a0, a1)); }
	@Override public ByteBuf setShortLE(int a0, int a1) { return self(source.setShortLE(a0, a1)); }
	@Override public ByteBuf setShort(int a0, int a1) { return self(source.setShort(a0, a1)); }
	@Override public ByteBuf setZero(int a0, int a1) { return self(source.setZero(a0, a1)); }
	@Override public ByteBuf skipBytes(int a0) { return self(source.skipBytes(a0)); }
	@Override public ByteBuf slice() { return self(source.slice()); }
	@Override public ByteBuf slice(int a0, int a1) { return self(source.slice(a0, a1)); }
	@Override public String toString() { return source.toString(); }
	@Override public String toString(java.nio.charset.Charset a0) { return source.toString(a0); }
	@Override public String toString(int a0, int a1, java.nio.charset.Charset a2) { return source.toString(a0, a1, a2); }
	@Override public ByteBuf touch() { return self(source.touch()); }
	@Override public ByteBuf touch(Object a0) { return self(source.touch(a0)); }
	@Override public ByteBuf unwrap() { return self(source.unwrap()); }
	@Override public int writableBytes() { return source.writableBytes(); }
	@Override public ByteBuf writeBoolean(boolean a0) { return self(source.writeBoolean(a0)); }
	@Override public ByteBuf writeByte(int a0) { return self(source.writeByte(a0)); }
	@Override public ByteBuf writeBytes(byte[] a0, int a1, int a2) { return self(source.writeBytes(a0, a1, a2)); }
	@Override public ByteBuf writeBytes(byte[] a0) { return self(source.writeBytes(a0)); }
	@Override public ByteBuf writeBytes(ByteBuf a0, int a1, int a2) { return self(source.writeBytes(a0, a1, a2)); }
	@Override public ByteBuf writeBytes(ByteBuf a0, int a1) { return self(source.writeBytes(a0, a1)); }
	@Override public ByteBuf writeBytes(ByteBuf a0) { return self(source.writeBytes(a0)); }
	@Override public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException { return source.writeBytes(a0, a1); }
	@Override public ByteBuf writeBytes(java.nio.ByteBuffer a0) { return self(source.writeBytes(a0)); }
	@Override public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return source.writeBytes(a0, a1, a2); }
	@Override public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException { return source.writeBytes(a0, a1); }
	@Override public int writeCharSequence(CharSequence a0, java.nio.charset.Charset a1) { return source.writeCharSequence(a0, a1); }
	@Override public ByteBuf writeChar(int a0) { return self(source.writeChar(a0)); }
	@Override public ByteBuf writeDouble(double a0) { return self(source.writeDouble(a0)); }
	@Override public ByteBuf writeFloat(float a0) { return self(source.writeFloat(a0)); }
	@Override public ByteBuf writeIntLE(int a0) { return self(source.writeIntLE(a0)); }
	@Override public ByteBuf writeInt(int a0) { return self(source.writeInt(a0)); }
	@Override public ByteBuf writeLongLE(long a0) { return self(source.writeLongLE(a0)); }
	@Override public ByteBuf writeLong(long a0) { return self(source.writeLong(a0)); }
	@Override public ByteBuf writeMediumLE(int a0) { return self(source.writeMediumLE(a0)); }
	@Override public ByteBuf writeMedium(int a0) { return self(source.writeMedium(a0)); }
	@Override public ByteBuf writeShortLE(int a0) { return self(source.writeShortLE(a0)); }
	@Override public ByteBuf writeShort(int a0) { return self(source.writeShort(a0)); }
	@Override public ByteBuf writeZero(int a0) { return self(source.writeZero(a0)); }
	@Override public int writerIndex() { return source.writerIndex(); }
	@Override public ByteBuf writerIndex(int a0) { return self(source.writerIndex(a0)); }
}
