package com.evvevik.vlib.module.interfaces;

import com.evvevik.vlib.core.util.wrapped.VLRegistryServer;
import com.evvevik.vlib.module.config.IConfig;

/**
 * A module that registers assets on a dedicated server only.
 */
public interface IRegisterAssetsServer {

	/**
	 * Runs only on a dedicated server, after registerAssets.
	 */
	void registerAssetsServer(IConfig config, VLRegistryServer registry);
}
