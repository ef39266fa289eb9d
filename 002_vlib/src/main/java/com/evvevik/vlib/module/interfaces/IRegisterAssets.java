package com.evvevik.vlib.module.interfaces;

import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.module.config.IConfig;

/**
 * A module that registers common blocks, items, tile types and menus.
 */
public interface IRegisterAssets {

	/**
	 * Runs once per module while the mod is constructed, before the side-specific registration.
	 */
	void registerAssets(IConfig config, VLRegistry registry);
}
