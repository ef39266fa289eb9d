package com.evvevik.vlib.registry.provider.deserializers;

import com.google.common.collect.Maps;
import com.evvevik.vlib.registry.provider.deserializers.stack.StackProviderDeserializers;
import com.evvevik.vlib.registry.provider.deserializers.statement.IfElseProviderDeserializers;
import com.evvevik.vlib.registry.provider.deserializers.value.RawValueProviderDeserializers;
import com.evvevik.vlib.registry.provider.deserializers.value.ValueProviderDeserializers;

import java.util.Map;

/**
 * Every provider deserializer, by type identifier and by the provider class it builds. The
 * built-in ones are registered when the registry is first asked for.
 */
public class ProviderDeserializerRegistry {

    /**
     * Volatile so that a thread which sees a non-null INST also sees the maps filled before it was
     * set.
     */
    private static volatile ProviderDeserializerRegistry INST;

    public static ProviderDeserializerRegistry getInstance() {
        if (INST == null) {
            synchronized (ProviderDeserializerRegistry.class) {
                if (INST == null) {
                    // Filled completely before being published, so no caller sees a partly
                    // registered registry.
                    ProviderDeserializerRegistry registry = new ProviderDeserializerRegistry();
                    // On a shared identifier or class the later array wins. The arrays go in this
                    // order: raw, value, if/else, then stack.
                    registry.registerAll(RawValueProviderDeserializers.ALL);
                    registry.registerAll(ValueProviderDeserializers.ALL);
                    registry.registerAll(IfElseProviderDeserializers.ALL);
                    registry.registerAll(StackProviderDeserializers.ALL);
                    INST = registry;
                }
            }
        }
        return INST;
    }

    /**
     * Kept in registration order, so getAllAsArray gives the same order on every run.
     */
    private final Map<String, ProviderDeserializer<?>> byType = Maps.newLinkedHashMap();
    /**
     * Holds one identifier per class, so a class registered twice keeps the last one. Both maps
     * are written only inside getInstance before publication.
     */
    private final Map<Class<?>, String> byClass = Maps.newHashMap();

    private ProviderDeserializerRegistry() { }

    private void registerAll(ProviderDeserializer<?>[] deserializers) {
        for (ProviderDeserializer<?> d : deserializers) {
            byType.put(d.getTypeIdentifier(), d);
            byClass.put(d.getProviderClass(), d.getTypeIdentifier());
        }
    }

    /**
     * Returns null for a class no deserializer builds.
     */
    public String getTypeIdentifier(Class<?> providerClass) {
        return byClass.get(providerClass);
    }

    /**
     * Returns null for an unknown identifier.
     */
    @SuppressWarnings("unchecked")
    public <T> ProviderDeserializer<T> getFromType(String typeIdentifier) {
        return (ProviderDeserializer<T>) byType.get(typeIdentifier);
    }

    /**
     * Uses a raw array type, since Java cannot create a generic array.
     */
    public ProviderDeserializer[] getAllAsArray() {
        return byType.values().toArray(new ProviderDeserializer[0]);
    }
}
