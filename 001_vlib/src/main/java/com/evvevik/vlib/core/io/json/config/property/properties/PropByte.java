package com.evvevik.vlib.core.io.json.config.property.properties;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.evvevik.vlib.core.io.json.config.property.PropBase;
import com.evvevik.vlib.core.io.json.config.property.PropParserBase;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.math.MathUtil;

/**
 * A {@link PropBase} implementation for {@code byte} values with support for
 * minimum and maximum bounds.
 * <p>
 * This class wraps a single {@code byte} value and ensures it remains within
 * the specified {@code min} and {@code max} range using
 * {@link MathUtil#clamp(byte, byte, byte)}.
 * <p>
 * The extra metadata displayed in UI/documentation shows the range as {@code [min~max]}.
 * Serialization and deserialization are handled by the associated
 * {@link PropByteParser} using the `by` prefix.
 *
 * @see PropBase
 * @see PropParserBase
 */
public final class PropByte extends PropBase<Byte> {

  /**
   * Shared parser for all byte properties; its "by" prefix is what PropMap uses to find it when
   * reading keys.
   */
  public static final PropByteParser PARSER = new PropByteParser();

  protected byte min;
  protected byte max;

  /**
   * The bounds are assigned after super(value), so any validation run inside the super constructor
   * cannot use them yet.
   */
  public PropByte(byte value, byte min, byte max) {
    super(value);
    this.min = min;
    this.max = max;
  }

  public PropByte(byte value) {
    // Defaults to the full byte range, so clamping has no effect until limits are copied in.
    this(value, Byte.MIN_VALUE, Byte.MAX_VALUE);
  }

  @Override
  public String getExtra() {
    return "[" + min + "~" + max + "]";
  }

  /**
   * Copies the min/max limits from another {@link PropBase} instance.
   *
   * @param other The other base instance (must be a {@code PropByte}).
   */
  @Override
  public void copyLimits(PropBase<Byte> other) {
    // The cast throws ClassCastException if other is not a PropByte.
    this.min = ((PropByte) other).min;
    this.max = ((PropByte) other).max;
  }

  /**
   * Ensures the value stays within the specified min and max range.
   *
   * @param data The value to validate.
   * @return The clamped byte value.
   */
  @Override
  protected Byte validateData(Byte data) {
    return MathUtil.clamp(data, this.min, this.max);
  }

  @Override
  public PropParserBase getParser() {
    return PARSER;
  }

  protected static final class PropByteParser extends PropParserBase<PropByte> {

    public PropByteParser() {
      // Changing this prefix makes keys already written with "by" unreadable.
      super("by");
    }

    @Override
    public PropByte fromJson(@NotNull JsonElement json) throws Exception {
      // Reads the value with the full default range; the stored range text is not parsed back.
      return new PropByte(json.getAsByte());
    }

    @Override
    public JsonElement toJson(@NotNull PropByte prop) throws Exception {
      return new JsonPrimitive(prop.getValue());
    }
  }

}
