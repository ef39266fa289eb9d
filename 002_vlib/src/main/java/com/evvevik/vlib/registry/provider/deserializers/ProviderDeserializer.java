package com.evvevik.vlib.registry.provider.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.evvevik.vlib.core.io.json.ITypedDeserializer;
import com.evvevik.vlib.core.util.logic.lambda.Function1a;
import com.evvevik.vlib.core.util.logic.lambda.Function2a;
import com.evvevik.vlib.registry.provider.Provider;

import java.lang.reflect.Type;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Builds one kind of {@link Provider} from JSON or from a packet. The kind is named by its type
 * identifier: in JSON as the "type" member, in a packet as the string the provider writes first.
 */
public class ProviderDeserializer<T> implements ITypedDeserializer<Provider<T>> {

    /**
     * Must be unique in the registry. A later deserializer with the same identifier replaces this
     * one there.
     */
    private final String typeIdentifier;
    /**
     * The registry maps this class back to the identifier.
     */
    private final Class<?> providerClass;
    /**
     * Several kinds share one token. For example, raw:int and ifelse:int both use
     * Provider<Integer>.
     */
    private final TypeToken<Provider<T>> typeToken;
    private final Function2a<JsonObject, JsonDeserializationContext, Provider<T>> fromJson;
    private final Function1a<FriendlyByteBuf, Provider<T>> fromPacket;

    public ProviderDeserializer(String typeIdentifier, Class<?> providerClass, TypeToken<Provider<T>> typeToken,
                                Function2a<JsonObject, JsonDeserializationContext, Provider<T>> fromJson,
                                Function1a<FriendlyByteBuf, Provider<T>> fromPacket) {
        this.typeIdentifier = typeIdentifier;
        this.providerClass = providerClass;
        this.typeToken = typeToken;
        this.fromJson = fromJson;
        this.fromPacket = fromPacket;
    }

    @Override
    public TypeToken<Provider<T>> getTypeToken() {
        return typeToken;
    }

    @Override
    public String getTypeIdentifier() {
        return typeIdentifier;
    }

    public Class<?> getProviderClass() {
        return providerClass;
    }

    /**
     * Several kinds give the same Java type (a raw int, a condition's int, an if/else int), and a
     * Gson keeps one adapter per type, so whichever is asked hands the JSON to the kind its
     * "type" member names.
     */
    @Override
    public Provider<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return DeserializerUtils.readProviderFromJson(json, context);
    }

    /**
     * Builds this kind from its JSON object, whatever its "type" member says.
     */
    public Provider<T> createFromJson(JsonObject json, JsonDeserializationContext context) {
        return fromJson.execute(json, context);
    }

    /**
     * Reads the type identifier the provider wrote first, then its fields.
     */
    public Provider<T> createFromPacket(FriendlyByteBuf buffer) {
        // Discarded: readProviderFromPacket has already picked this deserializer by this
        // identifier.
        buffer.m_130277_();
        return fromPacket.execute(buffer);
    }
}
