package com.evvevik.vlib.core.io.json.config.property.properties;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.evvevik.vlib.core.io.json.config.property.PropBase;
import com.evvevik.vlib.core.io.json.config.property.PropParserBase;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.math.MathUtil;

/**
 * A {@link PropBase} implementation for {@code int} values with support for
 * configurable minimum and maximum bounds.
 * <p>
 * This property wraps a single {@code int} value and ensures it stays within
 * the defined {@code min} and {@code max} range using {@link MathUtil#clamp(int, int, int)}.
 * The range limits can be updated via {@link #copyLimits(PropBase)}.
 * <p>
 * Serialization and deserialization are handled by {@link PropIntParser},
 * which writes and reads the integer value as a JSON primitive with the `in` prefix.
 *
 * @see PropBase
 * @see PropParserBase
 */
public class PropInt extends PropBase<Integer> {

  /**
   * Shared parser for all int properties, registered under the "in" prefix.
   */
  public static final PropIntParser PARSER = new PropIntParser();

  protected int min;
  protected int max;

  public PropInt(int value, int min, int max) {
    // The bounds are assigned after super(value), so validation run during construction cannot use
    // them.
    super(value);
    this.min = min;
    this.max = max;
  }

  public PropInt(int value) {
    // Defaults to the full int range, so clamping does nothing until limits are copied in.
    this(value, Integer.MIN_VALUE, Integer.MAX_VALUE);
  }

  @Override
  public String getExtra() {
    // Example: limits 1 and 10 give "[1~10]", which is appended to the JSON key.
    return "[" + min + "~" + max + "]";
  }

  /**
   * Copies the min/max limits from another {@link PropBase} instance.
   *
   * @param other The other base instance (must be a {@code PropInt}).
   */
  @Override
  public void copyLimits(PropBase<Integer> other) {
    // The cast throws ClassCastException if other is not a PropInt.
    this.min = ((PropInt) other).min;
    this.max = ((PropInt) other).max;
  }

  /**
   * Ensures the value stays within the specified min and max range.
   *
   * @param data The value to validate.
   * @return The clamped integer value.
   */
  @Override
  protected Integer validateData(Integer data) {
    return MathUtil.clamp(data, min, max);
  }

  @Override
  public PropParserBase getParser() {
    return PARSER;
  }

  protected static class PropIntParser extends PropParserBase<PropInt> {

    public PropIntParser() {
      super("in");
    }

    @Override
    public PropInt fromJson(@NotNull JsonElement json) throws Exception {
      // Parses with the full default range; the range text in the key is not read back.
      return new PropInt(json.getAsInt());
    }

    @Override
    public JsonElement toJson(@NotNull PropInt prop) throws Exception {
      return new JsonPrimitive(prop.getValue());
    }

  }

}
