package com.evvevik.vlib.module.config;

import com.evvevik.vlib.core.io.json.config.property.properties.PropMap;

/**
 * Configuration handle handed to a module's asset registration: the module's typed properties. A
 * module reads a property with {@code getProperties().getOrDefault(name, default)}, which also
 * keeps the code's default, limits and documentation for the documentation the client saves.
 */
public interface IConfig {

	/**
	 * For a module added through VLMod.addModule, every call returns the same map.
	 */
	PropMap getProperties();
}
