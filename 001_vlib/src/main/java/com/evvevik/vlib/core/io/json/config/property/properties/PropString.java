package com.evvevik.vlib.core.io.json.config.property.properties;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.evvevik.vlib.core.io.json.config.property.PropBase;
import com.evvevik.vlib.core.io.json.config.property.PropParserBase;
import com.evvevik.vlib.core.util.StringUtils;
import com.evvevik.vlib.core.util.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

/**
 * A {@link PropBase} implementation for string values with optional validation
 * against a list of allowed strings.
 * <p>
 * This class wraps a {@link String} and can enforce that the value matches
 * one of a predefined set of allowed strings. If validation fails, the first
 * allowed value is used.
 * <p>
 * Serialization and deserialization are handled by the static {@link PropStringParser},
 * which writes and reads the string value as a JSON primitive.
 *
 * @see PropBase
 * @see PropParserBase
 */
public class PropString extends PropBase<String> {

  /**
   * Shared parser for all string properties, registered under the "st" prefix.
   */
  public static final PropStringParser PARSER = new PropStringParser();

  protected List<String> valid = Lists.newArrayList();

  public PropString(String value, String... valids) {
    // The valid list is filled only after this call, so validation during construction runs with
    // no allowed values.
    super(value);
    if (valids != null && valids.length > 0)
      this.valid.addAll(Arrays.asList(valids));
  }

  @Override
  public PropParserBase getParser() {
    return PARSER;
  }

  /**
   * Copies the list of allowed values from another {@link PropBase} instance.
   *
   * @param other The other base instance (must be a {@code PropString}).
   */
  @Override
  public void copyLimits(PropBase<String> other) {
    // Shares the list rather than copying it, so later changes to either list affect both
    // properties.
    this.valid = ((PropString) other).valid;
  }

  /**
   * Validates the string data against the list of allowed values.
   * If the data is not in the list, the first allowed value is returned.
   * Without allowed values, a null or empty string becomes {@code ""}.
   *
   * @param data The string to validate.
   * @return The validated string.
   */
  @Override
  protected String validateData(String data) {
    // Unlike PropChar, a value that is not allowed goes to the first allowed entry and never to
    // the default value.
    if (this.valid.size() > 0) {
      for (String val : this.valid)
        if (val.equals(data))
          return data;

      return this.valid.get(0);
    }

    return StringUtils.isNullOrEmpty(data) ? "" : data;
  }

  @Override
  public String getExtra() {
    // Example: allowed "low","high" gives "[low,high]". An allowed value containing ':' or ','
    // makes the key or this list ambiguous.
    if (this.valid.size() > 0) {
      String values = "";
      final int validSize = this.valid.size();

      for (int i = 0; i < validSize; i++)
        if (i < validSize - 1) values += this.valid.get(i) + ",";
        else values += this.valid.get(i);

      return "[" + values + "]";
    }

    return "";
  }

  protected static class PropStringParser extends PropParserBase<PropString> {

    public PropStringParser() {
      super("st");
    }

    @Override
    public PropString fromJson(@NotNull JsonElement json) throws Exception {
      // Reads only the value; the allowed list is restored by copyLimits in PropMap.getOrDefault.
      return new PropString(json.getAsString());
    }

    @Override
    public JsonElement toJson(@NotNull PropString prop) throws Exception {
      return new JsonPrimitive(prop.getValue());
    }

  }

}
