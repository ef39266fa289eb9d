package com.evvevik.vlib.core.io.json.config.property.properties;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.evvevik.vlib.core.io.json.config.property.PropBase;
import com.evvevik.vlib.core.io.json.config.property.PropParserBase;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.math.MathUtil;

/**
 * A {@link PropBase} implementation for {@code long} values with support for
 * minimum and maximum bounds.
 * <p>
 * This property wraps a single {@code long} value and ensures it remains
 * within the specified {@code min} and {@code max} range using
 * {@link MathUtil#clamp(long, long, long)}.
 * <p>
 * The range limits can be updated using {@link #copyLimits(PropBase)}.
 * Serialization and deserialization are handled by {@link PropLongParser},
 * which writes values as JSON primitives with the `lo` prefix.
 *
 * @see PropBase
 * @see PropParserBase
 */
public class PropLong extends PropBase<Long> {

  /**
   * Shared parser for all long properties, registered under the "lo" prefix.
   */
  public static final PropLongParser PARSER = new PropLongParser();

  protected long min;
  protected long max;

  public PropLong(long value, long min, long max) {
    // The bounds are assigned after super(value), so validation run during construction cannot use
    // them.
    super(value);
    this.min = min;
    this.max = max;
  }

  public PropLong(long value) {
    // Defaults to the full long range, so clamping does nothing until limits are copied in.
    this(value, Long.MIN_VALUE, Long.MAX_VALUE);
  }

  @Override
  public String getExtra() {
    return "[" + min + "~" + max + "]";
  }

  /**
   * Copies the min/max limits from another {@link PropBase} instance.
   *
   * @param other The other base instance (must be a {@code PropLong}).
   */
  @Override
  public void copyLimits(PropBase<Long> other) {
    // The cast throws ClassCastException if other is not a PropLong.
    this.min = ((PropLong) other).min;
    this.max = ((PropLong) other).max;
  }

  /**
   * Ensures the value stays within the specified min and max range.
   *
   * @param data The value to validate.
   * @return The clamped long value.
   */
  @Override
  protected Long validateData(Long data) {
    return MathUtil.clamp(data, min, max);
  }

  @Override
  public PropParserBase getParser() {
    return PARSER;
  }

  protected static class PropLongParser extends PropParserBase<PropLong> {

    public PropLongParser() {
      super("lo");
    }

    @Override
    public PropLong fromJson(@NotNull JsonElement json) throws Exception {
      // Parses with the full default range; the range text in the key is not read back.
      return new PropLong(json.getAsLong());
    }

    @Override
    public JsonElement toJson(@NotNull PropLong prop) throws Exception {
      return new JsonPrimitive(prop.getValue());
    }
  }

}
