package com.evvevik.vlib.core.io.json;

import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * A Gson deserializer that knows the type it produces and a short identifier for that type.
 */
public interface ITypedDeserializer<T> extends JsonDeserializer<T> {

    /**
     * The full, possibly generic, type; getType passes it to GsonBuilder.registerTypeAdapter
     * through JsonUtils.
     */
    TypeToken<T> getTypeToken();

    String getTypeIdentifier();

    /**
     * The type this deserializer is registered for in a Gson.
     */
    default Type getType() {
        return getTypeToken().getType();
    }

}
