package com.evvevik.vlib.core.io.json.config.property.properties;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.evvevik.vlib.core.io.json.config.property.PropBase;
import com.evvevik.vlib.core.io.json.config.property.PropParserBase;
import com.evvevik.vlib.core.util.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

/**
 * A {@link PropBase} implementation for {@code char} values that can be
 * validated against a list of allowed characters.
 * <p>
 * This class wraps a {@code char} in a {@code Character} object and
 * optionally enforces that the value is one of a predefined set of
 * characters. If validation fails, the value is replaced with the
 * default value, or the first valid character if no default is set.
 * <p>
 * The allowed values are displayed in the {@link #getExtra()} method.
 * <p>
 * Serialization and deserialization are handled via {@link PropCharParser},
 * which writes and reads the character as a single-character string using
 * the `ch` prefix.
 *
 * @see PropBase
 * @see PropParserBase
 */
public final class PropChar extends PropBase<Character> {

  /**
   * Shared parser for all char properties, registered under the "ch" prefix.
   */
  public static final PropCharParser PARSER = new PropCharParser();

  /**
   * A mutable list; after copyLimits it is the same list object as the other property's list.
   */
  protected List<Character> valid = Lists.newArrayList();

  /**
   * Creates a new char property with the given starting value and
   * optional list of allowed characters.
   *
   * @param value  The initial character value.
   * @param valids Allowed character values.
   */
  public PropChar(char value, Character... valids) {
    // The valid list is filled only after this call, so validation during construction accepts any
    // character.
    super(value);
    if (this.valid != null && valids.length > 0)
      this.valid.addAll(Arrays.asList(valids));
  }

  /**
   * Copies the list of allowed characters from another {@link PropBase} instance.
   *
   * @param other The other base instance (must be a {@code PropChar}).
   */
  @Override
  public void copyLimits(PropBase<Character> other) {
    // Shares the list rather than copying it, so later changes to either list affect both
    // properties.
    this.valid = ((PropChar) other).valid;
  }

  /**
   * Ensures the value is one of the allowed characters.
   *
   * @param data The value to validate.
   * @return The validated char value.
   */
  @Override
  protected Character validateData(Character data) {
    // The list is still null while the super constructor runs; an empty list means no restriction
    if (this.valid == null || this.valid.isEmpty())
      return data;

    // Each stored Character is unboxed here, so a null entry in the list throws
    // NullPointerException.
    for (char ch : this.valid)
      if (data == ch)
        return data;

    if (this.dataDefault != null) return this.dataDefault;

    // Reached only when there is no default; the list is known to be non-empty at this point.
    return this.valid.get(0);
  }

  @Override
  public String getExtra() {
    // Example: allowed 'a','b' gives "[a,b]"; no allowed values gives "", and then no extra is
    // added to the map key.
    if (this.valid.size() > 0) {
      String values = "";
      final int validSize = this.valid.size();

      for (int i = 0; i < validSize; i++)
        if (i < validSize - 1)
          values += String.valueOf(this.valid.get(i)) + ",";
        else values += String.valueOf(this.valid.get(i));

      return "[" + values + "]";
    }

    return "";
  }

  @Override
  public PropParserBase getParser() {
    return PARSER;
  }

  protected static class PropCharParser extends PropParserBase<PropChar> {

    public PropCharParser() {
      super("ch");
    }

    @Override
    public PropChar fromJson(@NotNull JsonElement json) throws Exception {
      // The allowed characters are not stored in JSON, so a parsed property starts unrestricted.
      return new PropChar(json.getAsCharacter());
    }

    @Override
    public JsonElement toJson(@NotNull PropChar prop) throws Exception {
      return new JsonPrimitive(prop.getValue());
    }
  }
}
