package com.evvevik.vlib.registry.provider;

import com.evvevik.vlib.core.network.IWritePacketData;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;

import net.minecraft.network.FriendlyByteBuf;

/**
 * A value a recipe asks for, worked out against the condition data of its user. Written to a
 * packet it starts with its deserializer's type identifier, so the reader knows what to build;
 * readPacketData reads what follows that identifier.
 */
public abstract class Provider<T> implements IWritePacketData {

    public Provider() { }

    /**
     * Reads the fields; the type identifier has already been consumed.
     */
    public Provider(FriendlyByteBuf buffer) {
        readPacketData(buffer);
    }

    /**
     * Evaluated on each call against the given containers, so the result may differ between users
     * and over time.
     */
    public abstract T request(ConditionContainerProvider ccp);

    public boolean isValid() {
        return true;
    }
}
