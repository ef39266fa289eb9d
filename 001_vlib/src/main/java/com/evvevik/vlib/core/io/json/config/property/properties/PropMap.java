package com.evvevik.vlib.core.io.json.config.property.properties;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evvevik.vlib.core.io.json.config.property.PropBase;
import com.evvevik.vlib.core.io.json.config.property.PropParserBase;
import com.evvevik.vlib.core.io.json.config.property.PropParserRegistry;
import com.evvevik.vlib.core.util.StringUtils;
import com.evvevik.vlib.core.util.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link PropBase} implementation that holds a map of other {@code PropBase} instances.
 * <p>
 * This acts as a container for multiple {@code PropBase} objects, allowing for the
 * creation of nested, structured configurations. Each property in the map must have an
 * ID, which is used to generate a unique key within the map.
 * <p>
 * Serialization and deserialization are managed by the static {@link PropMapParser},
 * which formats the data as a nested JSON object. Each key in the JSON object is
 * composed of the property's type prefix, its ID, and optional extra data.
 *
 * @see PropBase
 */
public class PropMap extends PropBase<Map<String, PropBase>> {

  /**
   * Shared parser for all maps, registered under the "ma" prefix, which lets maps nest inside
   * maps.
   */
  public static final PropMapParser PARSER = new PropMapParser();

  public PropMap() {
    // A LinkedHashMap keeps insertion order, so JSON output and documentation list properties in
    // the order they were added.
    super(new LinkedHashMap<>());
  }

  /**
   * Adds all properties from another {@code PropMap} into this one.
   *
   * @param prop The {@code PropMap} to merge into this map. If null, the operation is skipped.
   */
  public void putAll(PropMap prop) {
    if (prop == null) return;

    // Entries from prop replace entries with equal keys here, unlike put, which rejects duplicate
    // keys.
    this.data.putAll(prop.data);
  }

  /**
   * Places a {@code PropBase} object into the map under its map key.
   * <p>
   * The property must have an ID set, and a property with the same key must not
   * already exist in the map.
   *
   * @param prop The property to add.
   * @throws Exception         If the property is null, has no ID, or if a property
   *                           with the same key already exists in the map.
   */
  public void put(PropBase prop) throws Exception {
    if (prop == null)
      throw new NullPointerException("Prop is null");

    if (StringUtils.isNullOrEmpty(prop.getId()))
      throw new Exception("Prop doesnt contain id");

    // The duplicate check is on the map key rather than the id, so two different types can share
    // an id.
    if (this.data.containsKey(prop.getMapKey()))
      throw new Exception("Map contains Prop with same key already");

    this.data.put(prop.getMapKey(), prop);
  }

  /**
   * Retrieves a property from the map using its unique map key.
   *
   * @param mapKey The key of the property to retrieve.
   * @return The property associated with the key, or {@code null} if it is not found.
   */
  public PropBase get(String mapKey) {
    if (StringUtils.isNullOrEmpty(mapKey))
      return null;

    return this.data.get(mapKey);
  }

  /**
   * Retrieves a property from the map, or returns a default value if the property is not found.
   * <p>
   * If the default value is used, it is given the name as its ID and added to the map.
   *
   * @param name         The human-readable name for the property.
   * @param defaultValue The default property to use if none is found. Must not be null.
   * @return The found property, or the provided default value.
   * @throws NullPointerException if the default value is null.
   */
  public PropBase getOrDefault(String name, PropBase defaultValue) {
    if (defaultValue == null)
      throw new NullPointerException("Default value is null");

    // The lookup key is built from the default's type together with the name, so a stored property
    // of another type under the same name is not found.
    PropBase prop = this.get(defaultValue.generateKey(name));
    if (prop == null) {
      prop = defaultValue;
      // The caller's default object itself becomes the stored entry, so later changes to it show
      // up in the map.
      prop.setId(name);

      try {
        if (prop != null)
          this.put(prop);
      }
      catch (Exception e) {
        // A failed put is only printed; the default is still returned without being stored.
        e.printStackTrace();
      }
    }
    else {
      // Prop found, so limits and documentation are taken from the default
      prop.copyLimits(defaultValue);
      // Limits and documentation always come from code, overriding whatever the parsed property
      // carried.
      prop.setDocumentation((String[]) defaultValue.getDocumentation().toArray(new String[0]));
    }

    // Runs on both paths, so the returned property always knows the code's default value.
    prop.setDefaultValue(defaultValue.getValue());
    return prop;
  }

  /**
   * Returns a string representation of all properties in the map.
   *
   * @return A string with each property formatted as {@code [key:value]}.
   */
  @Override
  public String toString() {
    String r = "";
    for (String key : this.data.keySet()) {
      // Throws NullPointerException if any stored value is null.
      r += "[" + key + ":" + this.data.get(key).toString() + "]";
    }
    return r;
  }

  /**
   * Validates all nested properties in the map.
   * <p>
   * This method calls the {@code validateData()} method on every property
   * contained within this map, ensuring that all children conform to their
   * own rules.
   *
   * @param data The map of properties to validate.
   */
  @Override
  protected Map<String, PropBase> validateData(Map<String, PropBase> data) {
    // Validates each child in place; the map itself is returned unchanged.
    data.forEach((key, prop) -> prop.validateData());
    return data;
  }

  @Override
  public @NotNull PropParserBase getParser() {
    return PARSER;
  }

  /**
   * The static parser for {@link PropMap} objects.
   * <p>
   * This parser handles the serialization and deserialization of a {@link PropMap}
   * to and from a nested JSON object. It uses the registry of available parsers
   * to delegate the conversion of the individual properties contained within the map.
   */
  public static class PropMapParser extends PropParserBase<PropMap> {

    public PropMapParser() {
      super("ma");
    }

    @Override
    public PropMap fromJson(JsonElement json) throws Exception {
      // The cast throws ClassCastException if the element is not a JSON object.
      JsonObject jobj = (JsonObject) json;
      PropMap pm = new PropMap();
      for (Map.Entry<String, JsonElement> ent : jobj.entrySet()) {
        String key = ent.getKey();
        JsonElement ele = ent.getValue();
        // Example: key "in:speed:[1~10]" splits into prefix "in", id "speed" and extra "[1~10]";
        // only the first two parts are used. An id containing ':' would be cut short.
        String[] data = key.split(":");
        if (data.length >= 2) {
          String pre = data[0];
          String id = data[1];
          PropParserBase pp = PropParserRegistry.getGlobalInstance().getParser(pre);
          // Entries with an unknown prefix or fewer than two parts are dropped without any error.
          if (pp != null) {
            PropBase pb = pp.fromJson(ele).setId(id);
            // Writes straight into data, skipping put's duplicate check, so a later entry with the
            // same key replaces an earlier one.
            pm.data.put(pb.generateKey(id), pb);
          }
        }
      }
      return pm;
    }

    @Override
    public JsonElement toJson(PropMap prop) throws Exception {
      JsonObject jobj = new JsonObject();
      for (PropBase pb : prop.data.values()) {
        PropParserBase pp = pb.getParser();
        // Disabled properties are not written, so they are missing the next time the file is read.
        if (pb.isEnabled()) {
          String jsonKey = pb.getMapKey();
          String extra = pb.getExtra();
          if (!StringUtils.isNullOrEmpty(extra))
            jsonKey += ":" + extra;
          jobj.add(jsonKey, pp.toJson(pb));
        }
      }
      return jobj;
    }

    @Override
    public List<String> getLocalizedDocumentation(PropMap prop) {
      List<String> data = Lists.newArrayList();
      // The box-drawing prefixes frame nested documentation; each nested line gets one more
      // vertical bar, so deeper maps are indented further.
      data.add("\u250f\u2578" + prop.getMapKey());
      List<String> mapDocumentation = prop.getDocumentation();
      for (String documentation : mapDocumentation)
        data.add("\u2523> " + documentation);

      Map<String, PropBase> propData = prop.getValue();
      for (PropBase propEntry : propData.values()) {
        List<String> propEntryData = propEntry.getParser().getLocalizedDocumentation(propEntry);
        for (String line : propEntryData)
          data.add("\u2503" + line);
      }

      data.add("\u2517\u2578");
      return data;
    }

  }

}
