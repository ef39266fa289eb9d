/*
 * Fluent wrapper around a single CompoundTag. Every put method writes one key to it and returns
 * this builder, so writes chain in one expression, as BlockOffset.serializeNBT does. build()
 * returns that same tag, not a copy, so a put made after build() still changes the tag already
 * handed out. For that reason one builder should feed only one result.
 */
package com.evvevik.vlib.core.util.nbt;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class NBTBuilder {

   /**
    * Created once in the constructor and never replaced, so every put and build() work on this
    * same tag.
    */
   private CompoundTag nbt;

   public NBTBuilder() {
      nbt = new CompoundTag();
   }

   public NBTBuilder put(String key, Tag tag) {
      nbt.m_128365_(key, tag);
      return this;
   }

   public NBTBuilder putByte(String key, byte value) {
      nbt.m_128344_(key, value);
      return this;
   }

   public NBTBuilder putShort(String key, short value) {
      nbt.m_128376_(key, value);
      return this;
   }

   public NBTBuilder putInt(String key, int value) {
      nbt.m_128405_(key, value);
      return this;
   }

   public NBTBuilder putLong(String key, long value) {
      nbt.m_128356_(key, value);
      return this;
   }

   public NBTBuilder putUniqueId(String key, UUID id) {
      nbt.m_128362_(key, id);
      return this;
   }

   public NBTBuilder putFloat(String key, float value) {
      nbt.m_128350_(key, value);
      return this;
   }

   public NBTBuilder putDouble(String key, double value) {
      nbt.m_128347_(key, value);
      return this;
   }

   public NBTBuilder putString(String key, String value) {
      nbt.m_128359_(key, value);
      return this;
   }

   public NBTBuilder putByteArray(String key, byte[] value) {
      nbt.m_128382_(key, value);
      return this;
   }

   public NBTBuilder putIntArray(String key, int[] value) {
      nbt.m_128385_(key, value);
      return this;
   }

   public NBTBuilder putIntArray(String key, List<Integer> value) {
      nbt.m_128408_(key, value);
      return this;
   }

   public NBTBuilder putLongArray(String key, long[] value) {
      nbt.m_128388_(key, value);
      return this;
   }

   public NBTBuilder putLongArray(String key, List<Long> value) {
      nbt.m_128428_(key, value);
      return this;
   }

   public NBTBuilder putBoolean(String key, boolean value) {
      nbt.m_128379_(key, value);
      return this;
   }

   public CompoundTag build() {
      return nbt;
   }

   /**
    * Same as new NBTBuilder(), letting a chain begin with NBTBuilder.create().
    */
   public static NBTBuilder create() {
      return new NBTBuilder();
   }

}
