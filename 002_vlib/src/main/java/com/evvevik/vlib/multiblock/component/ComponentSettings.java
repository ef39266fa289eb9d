package com.evvevik.vlib.multiblock.component;

/**
 * Options of one component inside one structure. None are defined yet.
 */
public class ComponentSettings {

	/**
	 * Takes no arguments, so every instance holds the same options until fields are added.
	 */
	public ComponentSettings() {
	}
}
