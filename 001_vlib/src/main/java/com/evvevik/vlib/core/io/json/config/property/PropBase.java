package com.evvevik.vlib.core.io.json.config.property;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

/**
 * A typed JSON config property: a value with an id, the code's default value, documentation lines
 * and an enabled flag. Its parser writes it under the key {@code prefix:id[:extra]}.
 *
 * @param <T> the type of the value
 */
public abstract class PropBase<T> {

  /**
   * The current value, kept within the limits by validateData; dataDefault is stored as given and
   * is not validated here.
   */
  protected T data;
  protected T dataDefault;

  protected String id;
  protected boolean enabled = true;
  /**
   * setDocumentation replaces this list; getDocumentation returns the list itself, not a copy, so
   * changes made through it show up in the output.
   */
  protected List<String> documentation = Lists.newArrayList();

  public PropBase(T value) {
    // Subclass limits are not assigned yet here, so the value is stored unvalidated; it is
    // validated once the code's default is set.
    this.data = value;
  }

  public T getValue() {
    return this.data;
  }

  public String getId() {
    return this.id;
  }

  public PropBase<T> setId(String id) {
    this.id = id;
    return this;
  }

  /**
   * The key under which this property stands in a {@code PropMap}, e.g. "in:speed".
   */
  public String getMapKey() {
    return generateKey(this.id);
  }

  public String generateKey(String id) {
    // The id is used as it is, so a null id gives a key such as "in:null".
    return getParser().getPrefix() + ":" + id;
  }

  /**
   * Text appended to the JSON key, such as the limits; empty adds nothing.
   */
  public String getExtra() {
    return "";
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setDocumentation(String... documentation) {
    this.documentation = Lists.newArrayList(Arrays.asList(documentation));
  }

  public List<String> getDocumentation() {
    return this.documentation;
  }

  /**
   * Sets the code's default value and validates the current value against the limits, which are
   * in place by now.
   */
  public void setDefaultValue(T value) {
    this.dataDefault = value;
    validateData();
  }

  /**
   * Copies limits such as bounds or allowed values from another property of the same type.
   */
  public void copyLimits(PropBase<T> other) {
  }

  public void validateData() {
    // The value is replaced by whatever the subclass returns, null included.
    this.data = validateData(this.data);
  }

  protected abstract T validateData(T data);

  public abstract PropParserBase getParser();

  @Override
  public String toString() {
    // A null value prints as "null".
    return String.valueOf(this.data);
  }

}
