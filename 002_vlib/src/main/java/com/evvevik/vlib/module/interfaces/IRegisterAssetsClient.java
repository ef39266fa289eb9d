package com.evvevik.vlib.module.interfaces;

import com.evvevik.vlib.core.util.wrapped.VLRegistryClient;
import com.evvevik.vlib.module.config.IConfig;

/**
 * A module that registers client-only assets (screen factories, renderers).
 */
public interface IRegisterAssetsClient {

	/**
	 * Runs only when the registry is a VLRegistryClient, after registerAssets.
	 */
	void registerAssetsClient(IConfig config, VLRegistryClient registry);
}
