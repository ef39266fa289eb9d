package com.evvevik.vlib.core.io.json.config.property.properties;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.evvevik.vlib.core.io.json.config.property.PropBase;
import com.evvevik.vlib.core.io.json.config.property.PropParserBase;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.math.MathUtil;

/**
 * A {@link PropBase} implementation for {@code double} values with support
 * for minimum and maximum bounds.
 * <p>
 * This class wraps a single {@code double} value and ensures it remains
 * within the specified {@code min} and {@code max} range using
 * {@link com.evvevik.vlib.core.util.math.MathUtil#clamp(double, double, double)}.
 * <p>
 * The range can be updated via {@link #copyLimits(PropBase)}.
 * <p>
 * Serialization and deserialization are handled by {@link PropDoubleParser},
 * which writes values as JSON primitives with the prefix `do`.
 *
 * @see PropBase
 * @see PropParserBase
 */
public class PropDouble extends PropBase<Double> {

  /**
   * Shared parser for all double properties, registered under the "do" prefix.
   */
  public static final PropDoubleParser PARSER = new PropDoubleParser();

  protected double min;
  protected double max;

  public PropDouble(double value, double min, double max) {
    // The bounds are assigned after super(value), so validation run during construction cannot use
    // them.
    super(value);
    this.min = min;
    this.max = max;
  }

  public PropDouble(double value) {
    // Uses -Double.MAX_VALUE because Double.MIN_VALUE is the smallest positive value, not the most
    // negative one.
    this(value, -Double.MAX_VALUE, Double.MAX_VALUE);
  }

  @Override
  public String getExtra() {
    // Example: limits 0.0 and 1.0 give "[0.0~1.0]", which becomes part of the JSON key.
    return "[" + min + "~" + max + "]";
  }

  /**
   * Copies the min/max limits from another {@link PropBase} instance.
   *
   * @param other The other base instance (must be a {@code PropDouble}).
   */
  @Override
  public void copyLimits(PropBase<Double> other) {
    // The cast throws ClassCastException if other is not a PropDouble.
    this.min = ((PropDouble) other).min;
    this.max = ((PropDouble) other).max;
  }

  /**
   * Clamps the value to stay within the defined minimum and maximum limits.
   *
   * @param data The value to validate.
   * @return The clamped double value.
   */
  @Override
  protected Double validateData(Double data) {
    return MathUtil.clamp(data, min, max);
  }

  @Override
  public PropParserBase getParser() {
    return PARSER;
  }

  protected static class PropDoubleParser extends PropParserBase<PropDouble> {

    public PropDoubleParser() {
      super("do");
    }

    @Override
    public PropDouble fromJson(@NotNull JsonElement json) throws Exception {
      // Parses with the full default range; the range text in the key is not read back.
      return new PropDouble(json.getAsDouble());
    }

    @Override
    public JsonElement toJson(@NotNull PropDouble prop) throws Exception {
      return new JsonPrimitive(prop.getValue());
    }
  }

}
