package com.evvevik.vlib.core.io.json.config.property.properties;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.evvevik.vlib.core.io.json.config.property.PropBase;
import com.evvevik.vlib.core.io.json.config.property.PropParserBase;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.math.MathUtil;

/**
 * A {@link PropBase} implementation for {@code float} values with support for
 * minimum and maximum bounds.
 * <p>
 * This property wraps a single {@code float} value and ensures it is always
 * within the range defined by {@code min} and {@code max}. Invalid values are
 * clamped to the range boundaries using {@link MathUtil#clamp(float, float, float)}.
 * Range limits can be updated using {@link #copyLimits(PropBase)}.
 * <p>
 * Serialization and deserialization are handled by {@link PropFloatParser},
 * which writes and reads the value as a JSON primitive using the `fl` prefix.
 *
 * @see PropBase
 * @see PropParserBase
 */
public class PropFloat extends PropBase<Float> {

  /**
   * Shared parser for all float properties, registered under the "fl" prefix.
   */
  public static final PropFloatParser PARSER = new PropFloatParser();

  protected float min;
  protected float max;

  public PropFloat(float value, float min, float max) {
    // The bounds are assigned after super(value), so validation run during construction cannot use
    // them.
    super(value);
    this.min = min;
    this.max = max;
  }

  public PropFloat(float value) {
    // Uses -Float.MAX_VALUE because Float.MIN_VALUE is the smallest positive value, not the most
    // negative one.
    this(value, -Float.MAX_VALUE, Float.MAX_VALUE);
  }

  @Override
  public String getExtra() {
    return "[" + min + "~" + max + "]";
  }

  /**
   * Copies the min/max limits from another {@link PropBase} instance.
   *
   * @param other The other base instance (must be a {@code PropFloat}).
   */
  @Override
  public void copyLimits(PropBase<Float> other) {
    // The cast throws ClassCastException if other is not a PropFloat.
    this.min = ((PropFloat) other).min;
    this.max = ((PropFloat) other).max;
  }

  /**
   * Ensures the value stays within the specified min and max range.
   *
   * @param data The value to validate.
   * @return The clamped float value.
   */
  @Override
  protected Float validateData(Float data) {
    return MathUtil.clamp(data, min, max);
  }

  @Override
  public PropParserBase getParser() {
    return PARSER;
  }

  protected static class PropFloatParser extends PropParserBase<PropFloat> {

    public PropFloatParser() {
      super("fl");
    }

    @Override
    public PropFloat fromJson(@NotNull JsonElement json) throws Exception {
      // Parses with the full default range; limits come from a default passed to
      // PropMap.getOrDefault.
      return new PropFloat(json.getAsFloat());
    }

    @Override
    public JsonElement toJson(@NotNull PropFloat prop) throws Exception {
      return new JsonPrimitive(prop.getValue());
    }
  }

}
