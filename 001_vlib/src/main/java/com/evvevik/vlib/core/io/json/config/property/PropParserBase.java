package com.evvevik.vlib.core.io.json.config.property;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.evvevik.vlib.core.util.StringUtils;

import java.util.List;

/**
 * Writes one type of property to JSON, reads it back and gives its documentation lines.
 *
 * @param <P> the property type
 */
public abstract class PropParserBase<P extends PropBase> {

  /**
   * Two letters naming the property type in JSON keys, e.g. "in".
   */
  private final String prefix;

  public PropParserBase(String prefix) {
    this.prefix = prefix;
  }

  public String getPrefix() {
    return this.prefix;
  }

  public abstract P fromJson(JsonElement json) throws Exception;

  public abstract JsonElement toJson(P prop) throws Exception;

  /**
   * The property's key with its extra, then one line per documentation line. A {@code PropMap}
   * frames these lines inside its own.
   */
  public List<String> getLocalizedDocumentation(P prop) {
    List<String> data = Lists.newArrayList();
    String extra = prop.getExtra();
    // With key "in:speed" and extra "x" the first line holds "in:speed:x"; a null or empty extra
    // adds no colon.
    data.add("\u2523\u2578" + prop.getMapKey() + (StringUtils.isNullOrEmpty(extra) ? "" : ":" + extra));
    // Iterated as Object because the raw bound of P makes getDocumentation a raw List.
    for (Object documentation : prop.getDocumentation())
      data.add("\u2503> " + documentation);
    return data;
  }

}
