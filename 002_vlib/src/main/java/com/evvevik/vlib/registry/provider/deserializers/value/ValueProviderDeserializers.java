/*
 * Defines one ProviderDeserializer for each of nine value types, each built by create from the
 * same parts: the id "value:<name>", the provider class, a TypeToken for Provider<T>, a JSON
 * reader and a packet reader. The JSON reader is shared by all nine and resolves the condition id,
 * then the scope, then the default; only the default step and the two constructors differ per
 * type.
 */
package com.evvevik.vlib.registry.provider.deserializers.value;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.evvevik.vlib.core.util.logic.lambda.Function1a;
import com.evvevik.vlib.core.util.logic.lambda.Function3a;
import com.evvevik.vlib.registry.conditiondata.base.ConditionID;
import com.evvevik.vlib.registry.conditiondata.base.ConditionScope;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.deserializers.ProviderDeserializer;
import com.evvevik.vlib.registry.provider.value.ValueProvider;

import java.util.Locale;

import net.minecraft.network.FriendlyByteBuf;

/**
 * The deserializers of {@link ValueProvider}: {"type": "value:int", "condition": "ns:name",
 * "scope": "global" | "dimension" | "player", "default": 5}.
 */
public class ValueProviderDeserializers {

    /**
     * The two ValueProvider.Boolean::new references pick different constructors by target type:
     * the first takes (ConditionID, ConditionScope, Boolean) for JSON, the second takes a
     * FriendlyByteBuf for packets.
     */
    public static final ProviderDeserializer<Boolean> BOOLEAN = create("boolean", ValueProvider.Boolean.class, new TypeToken<Provider<Boolean>>(){},
            ValueProvider.Boolean::new, JsonElement::getAsBoolean, ValueProvider.Boolean::new);
    /**
     * For a JSON number, Gson's getAsByte narrows with byteValue, so a default of 300 becomes 44;
     * for a JSON string like "300", Byte.parseByte throws NumberFormatException instead.
     */
    public static final ProviderDeserializer<Byte> BYTE = create("byte", ValueProvider.Byte.class, new TypeToken<Provider<Byte>>(){},
            ValueProvider.Byte::new, JsonElement::getAsByte, ValueProvider.Byte::new);
    public static final ProviderDeserializer<Short> SHORT = create("short", ValueProvider.Short.class, new TypeToken<Provider<Short>>(){},
            ValueProvider.Short::new, JsonElement::getAsShort, ValueProvider.Short::new);
    public static final ProviderDeserializer<Integer> INT = create("int", ValueProvider.Int.class, new TypeToken<Provider<Integer>>(){},
            ValueProvider.Int::new, JsonElement::getAsInt, ValueProvider.Int::new);
    public static final ProviderDeserializer<Long> LONG = create("long", ValueProvider.Long.class, new TypeToken<Provider<Long>>(){},
            ValueProvider.Long::new, JsonElement::getAsLong, ValueProvider.Long::new);
    public static final ProviderDeserializer<Float> FLOAT = create("float", ValueProvider.Float.class, new TypeToken<Provider<Float>>(){},
            ValueProvider.Float::new, JsonElement::getAsFloat, ValueProvider.Float::new);
    public static final ProviderDeserializer<Double> DOUBLE = create("double", ValueProvider.Double.class, new TypeToken<Provider<Double>>(){},
            ValueProvider.Double::new, JsonElement::getAsDouble, ValueProvider.Double::new);
    /**
     * Only the first character of the string is kept, so "abc" gives 'a'; an empty string makes
     * charAt(0) throw StringIndexOutOfBoundsException.
     */
    public static final ProviderDeserializer<Character> CHAR = create("char", ValueProvider.Char.class, new TypeToken<Provider<Character>>(){},
            ValueProvider.Char::new, json -> json.getAsString().charAt(0), ValueProvider.Char::new);
    public static final ProviderDeserializer<String> STRING = create("string", ValueProvider.String.class, new TypeToken<Provider<String>>(){},
            ValueProvider.String::new, JsonElement::getAsString, ValueProvider.String::new);

    /**
     * Holds the nine deserializers in the same order as the fields above.
     */
    public static final ProviderDeserializer<?>[] ALL = { BOOLEAN, BYTE, SHORT, INT, LONG, FLOAT, DOUBLE, CHAR, STRING };

    /**
     * The name becomes the suffix of the type id, so "int" gives "value:int"; the token keeps the
     * generic Provider<T> type, which a Class object alone would lose.
     */
    private static <T> ProviderDeserializer<T> create(String name, Class<?> providerClass, TypeToken<Provider<T>> token,
                                                      Function3a<ConditionID, ConditionScope, T, Provider<T>> maker,
                                                      Function1a<JsonElement, T> readDefault,
                                                      Function1a<FriendlyByteBuf, Provider<T>> fromPacket) {
        return new ProviderDeserializer<>("value:" + name, providerClass, token, (json, ctx) -> {
            // JsonObject.get returns null for a missing key, so a JSON object with no "condition"
            // throws NullPointerException here, before the id check.
            ConditionID id = ConditionID.fromString(json.get("condition").getAsString());
            // A condition string that fromString cannot turn into an id is reported as a
            // JsonParseException.
            if (id == null) {
                throw new JsonParseException("Not a condition id: " + json.get("condition"));
            }
            // Upper-casing with Locale.ROOT makes "dimension" become "DIMENSION" whatever the
            // default locale is; a name with no matching constant makes valueOf throw
            // IllegalArgumentException.
            ConditionScope scope = ConditionScope.valueOf(json.get("scope").getAsString().toUpperCase(Locale.ROOT));
            // The default is read last; a missing "default" key passes null to readDefault, and
            // the method references then throw NullPointerException.
            return maker.execute(id, scope, readDefault.execute(json.get("default")));
        }, fromPacket);
    }
}
