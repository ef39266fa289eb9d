package com.evvevik.vlib.module.base;

import com.evvevik.vlib.core.io.json.config.property.properties.PropMap;
import com.evvevik.vlib.core.ui.theme.server.ThemeRegistryServer;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.core.util.wrapped.VLRegistryClient;
import com.evvevik.vlib.core.util.wrapped.VLRegistryServer;
import com.evvevik.vlib.modloader.util.SideUtil;
import com.evvevik.vlib.module.config.IConfig;
import com.evvevik.vlib.module.interfaces.IRegisterAssets;
import com.evvevik.vlib.module.interfaces.IRegisterAssetsClient;
import com.evvevik.vlib.module.interfaces.IRegisterAssetsServer;
import com.evvevik.vlib.module.proxy.ProxyClient;
import com.evvevik.vlib.module.proxy.ProxyCommon;

import java.util.List;

import com.google.common.collect.Lists;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Platform-neutral mod base. It builds the registry of its side while the mod is constructed, and
 * runs each added module's setup and asset registration right away, so the queued objects exist
 * before the game's registration events fire.
 */
public abstract class VLMod {

	protected static final Logger LOGGER = LogManager.getLogger();

	protected final String suite, member, modid;

	/** The registry of this side: a VLRegistryClient on a client, a VLRegistryServer on a dedicated server. */
	protected final VLRegistry registry;
	private final ProxyCommon proxy;
	private final List<VLModule> modules = Lists.newArrayList();
	/** One config per module, in the order the modules were added. */
	private final List<IConfig> configs = Lists.newArrayList();

	public VLMod(String suite, String member, String modid) {
		this.suite = suite;
		this.member = member;
		this.modid = modid;
		// Chosen once by physical side; registry and proxy types stay paired for the mod's
		// lifetime.
		if(SideUtil.isClient()) {
			registry = new VLRegistryClient();
			// The proxy holds this configs list itself, so modules added later still reach its
			// documentation.
			proxy = new ProxyClient(modid, configs);
		} else {
			registry = new VLRegistryServer(ThemeRegistryServer.getInstance());
			proxy = new ProxyCommon();
		}
	}

	/** The mod id is the suite and member names joined. */
	public VLMod(String suite, String member) {
		// For example, suite "a" and member "b" give the mod id "ab".
		this(suite, member, suite + member);
	}

	public VLMod(String modid) {
		// The member is empty and the suite doubles as the mod id.
		this(modid, "", modid);
	}

	/**
	 * Sets the module up and registers its assets: common ones first, then those of this side.
	 */
	public void addModule(VLModule module) {
		// Added before setup, so it is counted even if setup or registration throws.
		modules.add(module);
		// Setup always runs before any asset registration of the module.
		module.setupModule();
		// The module's properties are named after it, so its documentation is headed "ma:<name>".
		PropMap properties = new PropMap();
		properties.setId(module.getName());
		// Each module gets its own property map, kept in configs for the documentation file.
		IConfig config = () -> properties;
		configs.add(config);
		// Common registration runs first for every module that asks for it.
		if(module instanceof IRegisterAssets ra)
			ra.registerAssets(config, registry);
		// Runs only on a client, where the registry is a VLRegistryClient.
		if(module instanceof IRegisterAssetsClient rac && registry instanceof VLRegistryClient client)
			rac.registerAssetsClient(config, client);
		// Runs only on a dedicated server, where the registry is a VLRegistryServer.
		if(module instanceof IRegisterAssetsServer ras && registry instanceof VLRegistryServer server)
			ras.registerAssetsServer(config, server);
		LOGGER.info("{}: module {} set up", modid, module.getName());
	}

	/** Runs on common setup, after the game's registration events. */
	public void initMod() {
		// Counts every module added, including any whose setup threw.
		LOGGER.info("{}: initialised with {} module(s)", modid, modules.size());
	}

	public ProxyCommon getProxy() {
		return proxy;
	}
}
