package com.evvevik.vlib.registry.provider.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.evvevik.vlib.registry.provider.Provider;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Reads and writes providers by type identifier, both in JSON and in packets.
 */
public class DeserializerUtils {

    /**
     * The provider writes its own type identifier first.
     */
    public static void writeProviderToPacket(Provider<?> provider, FriendlyByteBuf buffer) {
        provider.writePacketData(buffer);
    }

    /**
     * Looks at the type identifier without consuming it, and lets that kind's deserializer read
     * the provider. Returns null for an unknown identifier.
     */
    @SuppressWarnings("unchecked")
    public static <T> Provider<T> readProviderFromPacket(FriendlyByteBuf buffer) {
        // Remembers the position so the identifier can be read again by createFromPacket, which
        // consumes it itself before reading the fields.
        int start = buffer.readerIndex();
        String type = buffer.m_130277_();
        buffer.readerIndex(start);
        ProviderDeserializer<T> deserializer = ProviderDeserializerRegistry.getInstance().getFromType(type);
        // For an unknown identifier the reader is left at the identifier, and nothing of the
        // provider is consumed.
        return deserializer == null ? null : deserializer.createFromPacket(buffer);
    }

    /**
     * Reads a provider object, {"type": "<type identifier>", ...}.
     */
    @SuppressWarnings("unchecked")
    public static <T> Provider<T> readProviderFromJson(JsonElement json, JsonDeserializationContext context) {
        // A missing, non-object or type-less element fails here, with the element in the message.
        if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("type")) {
            throw new JsonParseException("A provider must be an object with a \"type\": " + json);
        }
        JsonObject obj = json.getAsJsonObject();
        // The kind is chosen by the "type" member here; createFromJson does not check it again.
        ProviderDeserializer<T> deserializer = ProviderDeserializerRegistry.getInstance().getFromType(obj.get("type").getAsString());
        if (deserializer == null) {
            throw new JsonParseException("Unknown provider type: " + obj.get("type").getAsString());
        }
        return deserializer.createFromJson(obj, context);
    }

    /**
     * The optional provider under the member, or null when the member is absent.
     */
    public static <T> Provider<T> readOptionalProvider(JsonObject json, String member, JsonDeserializationContext context) {
        // A member that is present but JSON null is still passed on, and readProviderFromJson then
        // throws for it.
        return json.has(member) ? readProviderFromJson(json.get(member), context) : null;
    }
}
