package com.evvevik.vlib.core.io.json;

import com.google.gson.GsonBuilder;

public class JsonUtils {

    /**
     * A GsonBuilder with every deserializer registered for its own type.
     */
    public static GsonBuilder createTypedGsonBuilder(ITypedDeserializer... deserializers) {
        // With no deserializers this is a plain GsonBuilder; callers can keep configuring the
        // returned builder.
        GsonBuilder builder = new GsonBuilder();
        for (ITypedDeserializer deserializer : deserializers)
            builder.registerTypeAdapter(deserializer.getType(), deserializer);
        return builder;
    }

}
