/*
 * Supplies typed values taken from condition data selected by a scope and a condition id, falling
 * back to a stored default when the scope has no container. The base class writes and reads the
 * condition id, as its string form, and the scope. Each typed subclass writes its deserializer
 * type identifier before them and its default after them, and restores the default through
 * readData. readPacketData reads condition, scope, then calls readData, so writePacketData must
 * keep that field order. request fetches the container for the scope and, when one exists, reads
 * the typed condition by id.
 */
package com.evvevik.vlib.registry.provider.value;

import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.conditiondata.ConditionDataContainer;
import com.evvevik.vlib.registry.conditiondata.base.ConditionID;
import com.evvevik.vlib.registry.conditiondata.base.ConditionScope;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.deserializers.value.ValueProviderDeserializers;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Base for condition-backed providers; it owns the condition, scope and default fields and the
 * shared part of the wire format, while subclasses add the typed default and the typed lookup.
 */
public abstract class ValueProvider<RETURN_TYPE> extends Provider<RETURN_TYPE> {


    /**
     * Id of the condition read from the scope's container; sent as a string and parsed back with
     * ConditionID.fromString.
     */
    protected ConditionID condition;
    /**
     * Chooses which container request asks the ConditionContainerProvider for.
     */
    protected ConditionScope scope;
    /**
     * Returned only when no container exists for the scope.
     */
    protected RETURN_TYPE defaultData;



    public ValueProvider(ConditionID id, ConditionScope scope, RETURN_TYPE defaultData) {
        this.condition = id;
        this.scope = scope;
        this.defaultData = defaultData;
    }
    /**
     * Assigns no fields itself; in this class they are set from a buffer only by readPacketData
     * and readData.
     */
    public ValueProvider(FriendlyByteBuf buffer) { super(buffer); }


    @Override public void writePacketData(FriendlyByteBuf buffer) {
        // toString here and ConditionID.fromString on read must round-trip the same id, or the
        // restored provider would look up a different condition.
        buffer.m_130070_(condition.toString());
        buffer.m_130068_(scope);
    }

    /**
     * No type identifier is read here, so the buffer must already be positioned past the one each
     * subclass writes first.
     */
    @Override public void readPacketData(FriendlyByteBuf buffer) {
        this.condition = ConditionID.fromString(buffer.m_130277_());
        this.scope = buffer.m_130066_(ConditionScope.class);
        // readData runs last because the typed default comes after condition and scope on the
        // wire.
        this.readData(buffer);
    }

    /**
     * Reads the subclass's default value from the buffer into defaultData.
     */
    protected abstract void readData(FriendlyByteBuf buffer);



    public static class Boolean extends ValueProvider<java.lang.Boolean> {
        public Boolean(ConditionID id, ConditionScope scope, java.lang.Boolean defaultData) { super(id, scope, defaultData); }
        public Boolean(FriendlyByteBuf buffer) { super(buffer); }
        /**
         * The identifier comes first, then super writes condition and scope, then the default,
         * matching readPacketData followed by readData.
         */
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(ValueProviderDeserializers.BOOLEAN.getTypeIdentifier());
            super.writePacketData(buffer);
            // defaultData is unboxed, so a null default throws NullPointerException here.
            buffer.writeBoolean(defaultData);
        }
        @Override protected void readData(FriendlyByteBuf buffer) { defaultData = buffer.readBoolean(); }
        @Override public java.lang.Boolean request(ConditionContainerProvider dataContainer) {
            // A null container means the scope currently has no condition data.
            ConditionDataContainer container = dataContainer.get(scope);
            // With a container, the value comes from its boolean condition for this id and the
            // default is ignored; without one, for example when the scope has no container,
            // defaultData is returned.
            return (container != null) ? container.getBooleanCondition(condition).getValue() : defaultData;
        }
    }

    public static class Byte extends ValueProvider<java.lang.Byte> {
        public Byte(ConditionID id, ConditionScope scope, java.lang.Byte defaultData) { super(id, scope, defaultData); }
        public Byte(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(ValueProviderDeserializers.BYTE.getTypeIdentifier());
            super.writePacketData(buffer);
            // writeByte takes an int, so the Byte default is unboxed and widened.
            buffer.writeByte(defaultData);
        }
        @Override protected void readData(FriendlyByteBuf buffer) { defaultData = buffer.readByte(); }
        @Override public java.lang.Byte request(ConditionContainerProvider dataContainer) {
            ConditionDataContainer container = dataContainer.get(scope);
            // Same fallback as the other subclasses: the default is used only when the scope has
            // no container.
            return (container != null) ? container.getByteCondition(condition).getValue() : defaultData;
        }
    }

    public static class Short extends ValueProvider<java.lang.Short> {
        public Short(ConditionID id, ConditionScope scope, java.lang.Short defaultData) { super(id, scope, defaultData); }
        public Short(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(ValueProviderDeserializers.SHORT.getTypeIdentifier());
            super.writePacketData(buffer);
            // The short default follows condition and scope, and readData reads it back in the
            // same position.
            buffer.writeShort(defaultData);
        }
        @Override protected void readData(FriendlyByteBuf buffer) { defaultData = buffer.readShort(); }
        @Override public java.lang.Short request(ConditionContainerProvider dataContainer) {
            ConditionDataContainer container = dataContainer.get(scope);
            return (container != null) ? container.getShortCondition(condition).getValue() : defaultData;
        }
    }

    public static class Int extends ValueProvider<Integer> {
        public Int(ConditionID id, ConditionScope scope, Integer defaultData) { super(id, scope, defaultData); }
        public Int(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(ValueProviderDeserializers.INT.getTypeIdentifier());
            super.writePacketData(buffer);
            // A null Integer default would fail here when unboxed.
            buffer.writeInt(defaultData);
        }
        @Override protected void readData(FriendlyByteBuf buffer) { defaultData = buffer.readInt(); }
        @Override public Integer request(ConditionContainerProvider dataContainer) {
            ConditionDataContainer container = dataContainer.get(scope);
            // The int condition is looked up by id only when the scope has a container; otherwise
            // the default is returned.
            return (container != null) ? container.getIntCondition(condition).getValue() : defaultData;
        }
    }

    public static class Long extends ValueProvider<java.lang.Long> {
        public Long(ConditionID id, ConditionScope scope, java.lang.Long defaultData) { super(id, scope, defaultData); }
        public Long(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(ValueProviderDeserializers.LONG.getTypeIdentifier());
            super.writePacketData(buffer);
            // The long default is written last, after the fields super wrote.
            buffer.writeLong(defaultData);
        }
        @Override protected void readData(FriendlyByteBuf buffer) { defaultData = buffer.readLong(); }
        @Override public java.lang.Long request(ConditionContainerProvider dataContainer) {
            ConditionDataContainer container = dataContainer.get(scope);
            return (container != null) ? container.getLongCondition(condition).getValue() : defaultData;
        }
    }

    public static class Float extends ValueProvider<java.lang.Float> {
        public Float(ConditionID id, ConditionScope scope, java.lang.Float defaultData) { super(id, scope, defaultData); }
        public Float(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(ValueProviderDeserializers.FLOAT.getTypeIdentifier());
            super.writePacketData(buffer);
            // The float default follows condition and scope on the wire.
            buffer.writeFloat(defaultData);
        }
        @Override protected void readData(FriendlyByteBuf buffer) { defaultData = buffer.readFloat(); }
        @Override public java.lang.Float request(ConditionContainerProvider dataContainer) {
            ConditionDataContainer container = dataContainer.get(scope);
            // The default is used only when no container exists for the scope; otherwise the float
            // condition's value is returned.
            return (container != null) ? container.getFloatCondition(condition).getValue() : defaultData;
        }
    }

    public static class Double extends ValueProvider<java.lang.Double> {
        public Double(ConditionID id, ConditionScope scope, java.lang.Double defaultData) { super(id, scope, defaultData); }
        public Double(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(ValueProviderDeserializers.DOUBLE.getTypeIdentifier());
            super.writePacketData(buffer);
            buffer.writeDouble(defaultData);
        }
        @Override protected void readData(FriendlyByteBuf buffer) { defaultData = buffer.readDouble(); }
        @Override public java.lang.Double request(ConditionContainerProvider dataContainer) {
            ConditionDataContainer container = dataContainer.get(scope);
            // Reads the double condition by id from the scope's container, or falls back to the
            // default.
            return (container != null) ? container.getDoubleCondition(condition).getValue() : defaultData;
        }
    }

    public static class Char extends ValueProvider<Character> {
        public Char(ConditionID id, ConditionScope scope, Character defaultData) { super(id, scope, defaultData); }
        public Char(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(ValueProviderDeserializers.CHAR.getTypeIdentifier());
            super.writePacketData(buffer);
            // The Character default is unboxed to a char and widened to the int that writeChar
            // takes.
            buffer.writeChar(defaultData);
        }
        @Override protected void readData(FriendlyByteBuf buffer) { defaultData = buffer.readChar(); }
        @Override public Character request(ConditionContainerProvider dataContainer) {
            ConditionDataContainer container = dataContainer.get(scope);
            return (container != null) ? container.getCharCondition(condition).getValue() : defaultData;
        }
    }

    public static class String extends ValueProvider<java.lang.String> {
        public String(ConditionID id, ConditionScope scope, java.lang.String defaultData) { super(id, scope, defaultData); }
        public String(FriendlyByteBuf buffer) { super(buffer); }
        @Override public void writePacketData(FriendlyByteBuf buffer) {
            buffer.m_130070_(ValueProviderDeserializers.STRING.getTypeIdentifier());
            super.writePacketData(buffer);
            // The string default uses the same write call as the identifier and the condition id,
            // and readData reads it back with m_130277_.
            buffer.m_130070_(defaultData);
        }
        @Override protected void readData(FriendlyByteBuf buffer) { defaultData = buffer.m_130277_(); }
        @Override public java.lang.String request(ConditionContainerProvider dataContainer) {
            ConditionDataContainer container = dataContainer.get(scope);
            // As with the other types, a present container decides the result and the default only
            // covers an absent one.
            return (container != null) ? container.getStringCondition(condition).getValue() : defaultData;
        }
    }
}
