package com.evvevik.vlib.core.io.json.config.property.properties;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.evvevik.vlib.core.io.json.config.property.PropBase;
import com.evvevik.vlib.core.io.json.config.property.PropParserBase;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.math.MathUtil;

/**
 * A {@link PropBase} implementation for {@code short} values with support
 * for minimum and maximum bounds.
 * <p>
 * This class wraps a single {@code short} value and ensures it stays within
 * the specified {@code min} and {@code max} range using
 * {@link MathUtil#clamp(short, short, short)}.
 * <p>
 * The extra metadata displayed in UI or documentation shows the range
 * as {@code [min~max]}.
 * Serialization and deserialization are handled by {@link PropShortParser},
 * which writes values as JSON primitives with the `sh` prefix.
 *
 * @see PropBase
 * @see PropParserBase
 */
public class PropShort extends PropBase<Short> {

  /**
   * Shared parser for all short properties, registered under the "sh" prefix.
   */
  public static final PropShortParser PARSER = new PropShortParser();

  protected short min;
  protected short max;

  public PropShort(short value, short min, short max) {
    // The bounds are assigned after super(value), so validation run during construction cannot use
    // them.
    super(value);
    this.min = min;
    this.max = max;
  }

  public PropShort(short value) {
    // Defaults to the full short range, so clamping does nothing until limits are copied in.
    this(value, Short.MIN_VALUE, Short.MAX_VALUE);
  }

  @Override
  public String getExtra() {
    return "[" + min + "~" + max + "]";
  }

  /**
   * Copies the min/max limits from another {@link PropBase} instance.
   *
   * @param other The other base instance (must be a {@code PropShort}).
   */
  @Override
  public void copyLimits(PropBase<Short> other) {
    // The cast throws ClassCastException if other is not a PropShort.
    this.min = ((PropShort) other).min;
    this.max = ((PropShort) other).max;
  }

  /**
   * Ensures the value stays within the specified min and max range.
   *
   * @param data The value to validate.
   * @return The clamped short value.
   */
  @Override
  protected Short validateData(Short data) {
    return MathUtil.clamp(data, this.min, this.max);
  }

  @Override
  public PropParserBase getParser() {
    return PARSER;
  }

  protected static class PropShortParser extends PropParserBase<PropShort> {

    public PropShortParser() {
      super("sh");
    }

    @Override
    public PropShort fromJson(@NotNull JsonElement json) throws Exception {
      // Parses with the full default range; the range text in the key is not read back.
      return new PropShort(json.getAsShort());
    }

    @Override
    public JsonElement toJson(@NotNull PropShort prop) throws Exception {
      return new JsonPrimitive(prop.getValue());
    }
  }

}
