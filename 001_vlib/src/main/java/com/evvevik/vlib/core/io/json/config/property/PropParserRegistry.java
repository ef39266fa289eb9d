/*
 * Maps each property type's key prefix, such as the "in" in "in:speed", to the parser that writes
 * that type to JSON and reads it back. The shared registry is built on the first getGlobalInstance
 * call, and each parser is taken from its property class's PARSER constant. Later calls return the
 * same object, and getParser finds a parser by prefix.
 */
package com.evvevik.vlib.core.io.json.config.property;

import com.evvevik.vlib.core.io.json.config.property.properties.PropBoolean;
import com.evvevik.vlib.core.io.json.config.property.properties.PropByte;
import com.evvevik.vlib.core.io.json.config.property.properties.PropChar;
import com.evvevik.vlib.core.io.json.config.property.properties.PropDouble;
import com.evvevik.vlib.core.io.json.config.property.properties.PropFloat;
import com.evvevik.vlib.core.io.json.config.property.properties.PropInt;
import com.evvevik.vlib.core.io.json.config.property.properties.PropLong;
import com.evvevik.vlib.core.io.json.config.property.properties.PropMap;
import com.evvevik.vlib.core.io.json.config.property.properties.PropShort;
import com.evvevik.vlib.core.io.json.config.property.properties.PropString;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the parser of a property type by its key prefix. The global instance knows all ten types.
 */
public class PropParserRegistry {

  /**
   * Null until the first getGlobalInstance call creates and fills it.
   */
  private static PropParserRegistry globalInstance;

  private final Map<String, PropParserBase> parsers = new HashMap<>();

  public static PropParserRegistry getGlobalInstance() {
    // Filled only once: later calls skip this block and return the registry already built.
    if (globalInstance == null) {
      globalInstance = new PropParserRegistry();
      globalInstance.register(PropBoolean.PARSER);
      globalInstance.register(PropByte.PARSER);
      globalInstance.register(PropChar.PARSER);
      globalInstance.register(PropDouble.PARSER);
      globalInstance.register(PropFloat.PARSER);
      globalInstance.register(PropInt.PARSER);
      globalInstance.register(PropLong.PARSER);
      globalInstance.register(PropMap.PARSER);
      globalInstance.register(PropShort.PARSER);
      globalInstance.register(PropString.PARSER);
    }
    return globalInstance;
  }

  private void register(PropParserBase parser) {
    // Keyed by prefix, so a parser whose prefix is already present replaces the earlier one.
    this.parsers.put(parser.getPrefix(), parser);
  }

  /**
   * Returns null for an unknown prefix.
   */
  public PropParserBase getParser(String prefix) {
    return this.parsers.get(prefix);
  }

}
