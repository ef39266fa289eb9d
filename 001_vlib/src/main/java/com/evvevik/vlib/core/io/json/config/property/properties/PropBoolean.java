package com.evvevik.vlib.core.io.json.config.property.properties;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.evvevik.vlib.core.io.json.config.property.PropBase;
import com.evvevik.vlib.core.io.json.config.property.PropParserBase;
import com.evvevik.vlib.core.util.annotations.NotNull;

/**
 * A {@link PropBase} implementation representing a {@code boolean} value.
 * <p>
 * This class wraps a single {@code Boolean} value and provides JSON serialization and
 * deserialization support via {@link PropBooleanParser}. It does not impose validation
 * constraints.
 *
 * @see PropBase
 * @see PropParserBase
 */
public class PropBoolean extends PropBase<Boolean> {

  /**
   * Shared by every instance; the two-letter prefix passed to its constructor identifies booleans
   * in serialized keys.
   */
  public static final PropBooleanParser PARSER = new PropBooleanParser();

  public PropBoolean(Boolean data) {
    super(data);
  }

  /**
   * No custom validation logic for boolean values.
   *
   * @param data The boolean value to validate.
   * @return The same value, as booleans require no constraints.
   */
  @Override
  protected Boolean validateData(Boolean data) {
    return data;
  }

  @Override
  public PropParserBase getParser() {
    return PARSER;
  }

  protected static class PropBooleanParser extends PropParserBase<PropBoolean> {

    public PropBooleanParser() {
      // The prefix must stay unique among registered parsers, since PropMap keys are looked up by
      // it.
      super("bo");
    }

    @Override
    public PropBoolean fromJson(@NotNull JsonElement json) throws Exception {
      // Only the bare value is read, so a property parsed here starts with no id or documentation
      // until the caller sets them.
      return new PropBoolean(json.getAsBoolean());
    }

    @Override
    public JsonElement toJson(@NotNull PropBoolean prop) throws Exception {
      return new JsonPrimitive(prop.getValue());
    }
  }

}
