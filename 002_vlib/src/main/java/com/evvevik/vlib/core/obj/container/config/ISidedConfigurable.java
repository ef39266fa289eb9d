package com.evvevik.vlib.core.obj.container.config;

import java.util.Optional;

/**
 * A tile with per-side slot configurations; it hands out copies for the side-config GUI.
 */
public interface ISidedConfigurable {

	/**
	 * A copy of the config of that type, empty if the tile has none.
	 */
	Optional<SidedConfigWL> getSidedConfigCopy(ConfigType type);

	/**
	 * Picks which config getSidedConfigCopy returns; a tile may have any of the three or none.
	 */
	enum ConfigType {
		ITEM,
		FLUID,
		ENERGY
	}
}
